// Stand-in for Cloth Config's StringListBuilder: a field holding a list of strings.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;

import net.minecraft.class_2561;

public final class StringListBuilder extends FieldBuilder<List<String>, StringListBuilder> {
	public StringListBuilder(class_2561 fieldName, List<String> value) {
		super(fieldName, value);
	}
}
