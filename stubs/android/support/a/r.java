/*
 * Stand-in for a support-library annotation that the build refers to under an obfuscated name
 * (it marks CheckService.onBind); it carries no behaviour.
 */
package android.support.a;

public @interface r {
}
