package com.talririo.jfglibrary.entity;

import java.io.Serializable;

public class NotifyMsg implements Serializable {
}
