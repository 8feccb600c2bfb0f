/*
 * Intent extra keys and values for scanning. "ScanMode" takes a mode, where ALL (0x0300) equals
 * QRCODE (0x0200) | BARCODE (0x0100). "type" takes REGIST (1) or COMMON (0).
 */
package com.lordatia.ishequ.utils.sacncode.utils;

public interface Constant {
	int REQUEST_SCAN_MODE_QRCODE_MODE = 0x0200;
	
	int REQUEST_SCAN_MODE_BARCODE_MODE = 0x0100;
	
	int REQUEST_SCAN_MODE_ALL_MODE = 0x0300;
	
	String REQUEST_SCAN_MODE = "ScanMode";
	
	int REQUEST_SCAN_TYPE_REGIST = 0x1;

	int REQUEST_SCAN_TYPE_COMMON = 0x0;
	
	String REQUEST_SCAN_TYPE = "type";
}
