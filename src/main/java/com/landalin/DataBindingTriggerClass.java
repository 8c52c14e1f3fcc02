package com.landalin;

/**
 * A class required for the Data Binding Library.
 */
public class DataBindingTriggerClass {
}
