// Stand-in for the Facebook SDK: the (empty) response passed along with the "me" data.
package com.facebook;

public class GraphResponse {
}
