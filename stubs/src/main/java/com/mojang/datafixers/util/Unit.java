// Stand-in for DataFixerUpper (not available here): the single "no value" value.
package com.mojang.datafixers.util;

public enum Unit { INSTANCE }
