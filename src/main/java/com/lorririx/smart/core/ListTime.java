package com.lorririx.smart.core;

/**
 * A time span of the codec engine.
 */
public class ListTime {
}
