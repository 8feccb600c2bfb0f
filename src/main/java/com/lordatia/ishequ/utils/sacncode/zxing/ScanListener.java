/*
 * Scan callbacks: either an error, or a decoded ZXing Result together with a Bundle.
 */
package com.lordatia.ishequ.utils.sacncode.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener {

	public void scanError(Exception e);
	
	public void scanResult(Result rawResult, Bundle bundle);
	
}
