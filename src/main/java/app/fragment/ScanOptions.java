/*
 * Adds nothing to BaseVerifyActivity; all behaviour is inherited.
 */
package app.fragment;

public class ScanOptions extends BaseVerifyActivity  {
}
