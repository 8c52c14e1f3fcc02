/*
 * Holds the integer ids of the Data Binding variables as public constants, numbered 0 to 14 in
 * alphabetical order of their names.
 */
package com.landalin;

/**
 * Integer ids of the Data Binding variables.
 */
public class BR {
    /**
     * _all takes 0, the lowest id, ahead of every named variable.
     */
    public static final int _all = 0;
    /**
     * albumVM and albumViewModel are separate variables, with ids 1 and 2.
     */
    public static final int albumVM = 1;
    public static final int albumViewModel = 2;
    public static final int cameraViewModel = 3;
    public static final int clickListener = 4;
    public static final int helpViewModel = 5;
    public static final int infographicViewModel = 6;
    public static final int isLoading = 7;
    public static final int link = 8;
    public static final int linkClick = 9;
    public static final int listener = 10;
    public static final int message = 11;
    public static final int prepareViewModel = 12;
    public static final int recordViewModel = 13;
    public static final int viewModel = 14;
}
