/*
 * Declares an empty public class with no fields or methods.
 */
package com.githang.statusbarcompat;

public class MyClass {
}
