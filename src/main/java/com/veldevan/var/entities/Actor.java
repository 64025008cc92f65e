package com.veldevan.var.entities;

/**
 * An element of SerialInfo's list of the same name. Nothing reads its contents.
 */
public class Actor {
}
