package com.valsavik.clocktimer;

public interface OnTimeFinish {
    void onFinish();
}
