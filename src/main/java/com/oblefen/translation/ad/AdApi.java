/*
 * Package-private class with no members, so it offers nothing to call.
 */
package com.oblefen.translation.ad;

class AdApi {
}
