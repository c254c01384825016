// Stand-in for DataFixerUpper (not available here): marker for a type constructor.
package com.mojang.datafixers.kinds;

public interface K1 {}
