/*
 * Exposes whether the network is currently available to code holding a fragment.
 */
package talrivan.btonephone.com.group.fragment;

public interface GroupFragmetHandle {

    boolean isNetworkAvailable();

}
