package com.zaldetec.kaifaban.guagua.UI;

/** 按钮(类型2) */
public class myButton extends myLabel {
}
