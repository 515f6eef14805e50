/*
 * The aspect whose around advice wraps the woven onNbRight calls: logs the call and proceeds.
 */
package com.quaralia.app.mobileshield.utils;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

public class EjsLog {
    private static final EjsLog INSTANCE = new EjsLog();

    public static EjsLog aspectOf() {
        return INSTANCE;
    }

    public Object onNbRight(ProceedingJoinPoint point) throws Throwable {
        Log.d("EjsLog", point.toShortString());
        return point.proceed();
    }
}
