// Stand-in for Cloth Config's FieldBuilder: what every field builder sets before it builds its entry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
	private final class_2561 fieldName;
	private final T value;
	private T defaultValue;
	private class_2561[] tooltip;
	private Consumer<T> saveConsumer = value -> {
	};

	protected FieldBuilder(class_2561 fieldName, T value) {
		this.fieldName = fieldName;
		this.value = value;
	}

	@SuppressWarnings("unchecked")
	private SELF self() {
		return (SELF) this;
	}

	public SELF setDefaultValue(T defaultValue) {
		this.defaultValue = defaultValue;
		return self();
	}

	public SELF setTooltip(class_2561... tooltip) {
		this.tooltip = tooltip;
		return self();
	}

	public SELF setSaveConsumer(Consumer<T> saveConsumer) {
		this.saveConsumer = saveConsumer;
		return self();
	}

	/** The error that a value typed into the field has, if any. */
	protected Optional<class_2561> error(T value) {
		return Optional.empty();
	}

	public AbstractConfigListEntry<T> build() {
		return new AbstractConfigListEntry<>(fieldName, value, defaultValue, tooltip, this::error, saveConsumer);
	}
}
