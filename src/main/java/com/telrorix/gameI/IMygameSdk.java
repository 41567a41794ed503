package com.telrorix.gameI;

/**装载出的sdk实现*/
public interface IMygameSdk {
}
