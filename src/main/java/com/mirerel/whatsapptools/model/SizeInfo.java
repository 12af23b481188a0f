package com.mirerel.whatsapptools.model;

/**
 * Result of SizeFormatter, e.g. value 1.5 with unit "KB" for 1536 bytes.
 */
public class SizeInfo {

    //Text will look like value...  unit
    public float   value;
    public String  unit;

}
