// Stand-in for Cloth Config's DoubleFieldBuilder: a number field whose value outside min and max is an error.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import net.minecraft.class_2561;

public final class DoubleFieldBuilder extends FieldBuilder<Double, DoubleFieldBuilder> {
	private double min = Double.NEGATIVE_INFINITY;
	private double max = Double.POSITIVE_INFINITY;

	public DoubleFieldBuilder(class_2561 fieldName, double value) {
		super(fieldName, value);
	}

	public DoubleFieldBuilder setMin(double min) {
		this.min = min;
		return this;
	}

	public DoubleFieldBuilder setMax(double max) {
		this.max = max;
		return this;
	}

	@Override
	protected Optional<class_2561> error(Double value) {
		if (value < min) {
			return Optional.of(class_2561.method_43470("Value too small! Min: " + min));
		}
		if (value > max) {
			return Optional.of(class_2561.method_43470("Value too large! Max: " + max));
		}
		return Optional.empty();
	}
}
