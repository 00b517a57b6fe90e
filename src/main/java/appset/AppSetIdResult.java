/*
 * Declares an empty final class with no fields or methods, so it carries no data.
 */
package appset;

public final class AppSetIdResult {
}
