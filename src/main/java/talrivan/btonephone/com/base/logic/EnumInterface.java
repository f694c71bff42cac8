/*
 * Lets generics require an enum-like type; any enum that implements it gets both methods from
 * Enum.
 */
package talrivan.btonephone.com.base.logic;

public interface EnumInterface {
	String name();
	int ordinal();
}
