/*
 * The four results SynchroniseUtils reports for how current the directory is.
 */
package talrivan.btonephone.com.utils;

public enum SynchroniseStatus {
    Synchronised,
    OutOfDate,
    NotAvailable,
    Unknown
}
