/*
 * An empty class with no members.
 */
package com.brivotra.myviews;

public class test {
}
