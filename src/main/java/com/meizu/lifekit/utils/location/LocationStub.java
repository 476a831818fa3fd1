/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meizu.lifekit.utils.location;

class LocationStub {
}
