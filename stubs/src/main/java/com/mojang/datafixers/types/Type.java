// Stand-in for DataFixerUpper (not available here): a data-fixer type description (only passed around, e.g. to BlockEntityType).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
