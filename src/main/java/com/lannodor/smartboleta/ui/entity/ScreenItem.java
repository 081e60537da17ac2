/*
 * Declares an empty class with no fields or methods.
 */
package com.lannodor.smartboleta.ui.entity;

public class ScreenItem {
}
