/*
 * Empty final class with no fields, methods or constructors.
 */
package com.android.kaiyun.forest;

public final class ForestBase {
}
