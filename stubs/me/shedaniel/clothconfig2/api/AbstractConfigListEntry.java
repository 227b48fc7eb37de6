// Stand-in for Cloth Config's AbstractConfigListEntry: one field of the screen, with the value typed into it,
// its default, its tooltip, the error that value has, and the consumer that saving hands it to.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
	private final class_2561 fieldName;
	private final T defaultValue;
	private final class_2561[] tooltip;
	private final Function<T, Optional<class_2561>> errorSupplier;
	private final Consumer<T> saveConsumer;
	private T value;

	public AbstractConfigListEntry(class_2561 fieldName, T value, T defaultValue, class_2561[] tooltip,
			Function<T, Optional<class_2561>> errorSupplier, Consumer<T> saveConsumer) {
		this.fieldName = fieldName;
		this.value = value;
		this.defaultValue = defaultValue;
		this.tooltip = tooltip;
		this.errorSupplier = errorSupplier;
		this.saveConsumer = saveConsumer;
	}

	public class_2561 getFieldName() {
		return fieldName;
	}

	public T getValue() {
		return value;
	}

	/** What typing into the field does. */
	public void setValue(T value) {
		this.value = value;
	}

	public Optional<T> getDefaultValue() {
		return Optional.ofNullable(defaultValue);
	}

	public Optional<class_2561[]> getTooltip() {
		return Optional.ofNullable(tooltip);
	}

	public Optional<class_2561> getError() {
		return errorSupplier.apply(value);
	}

	public void save() {
		saveConsumer.accept(value);
	}
}
