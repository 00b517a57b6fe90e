/*
 * Declares the public class EditorHelper in the helpers package; it has no members.
 */
package helpers;

public class EditorHelper {
}
