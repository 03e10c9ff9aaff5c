/*
 * No-argument callback that thinklandSwitch runs when settings arrive or an ad show comes due.
 */
package com.ZalneRix.stackyicecube;

public interface thinklandSwitchCallBack {

    void result();
}
