/*
 * Declares an empty public class with no fields or methods.
 */
package com.galrevan.exmanuser;

public class DataBindingTriggerClass {}
