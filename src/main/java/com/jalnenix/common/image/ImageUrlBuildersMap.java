/*
 * Dispatches URL building to the builder registered for the closest class or interface of the
 * image model, using Class objects as keys. findBestBuilderFor ranks every assignable key by its
 * distance from the model's class and picks the smallest. As a ConfigurableImageUrlBuilder it
 * builds one config map per view holding each configurable builder's own config.
 * getImageModelForBuilder later unwraps a model wrapped with that map and rewraps it with the
 * chosen builder's entry.
 */
package com.jalnenix.common.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class ImageUrlBuildersMap extends HashMap<Class<?>, ImageUrlBuilder> implements ConfigurableImageUrlBuilder {

	@Override
	public String buildUrl(Object imageModel, int w, int h) {
		Pair<ImageUrlBuilder, Class<?>> pair = findBestBuilderFor(imageModel);
		Object finalImageModel = getImageModelForBuilder(imageModel, pair);
		// A key mapped to a null builder yields a null URL.
		return pair.first != null ? pair.first.buildUrl(finalImageModel, w, h) : null;
	}

	@Override
	public boolean isSizeNecessary(Object imageModel) {
		Pair<ImageUrlBuilder, Class<?>> pair = findBestBuilderFor(imageModel);
		Object finalImageModel = getImageModelForBuilder(imageModel, pair);
		ImageUrlBuilder builder = pair.first;
		return builder != null && builder.isSizeNecessary(finalImageModel);
	}

	@Override
	public Object createConfig(Context context, AttributeSet attrs, int defStyle) {
		// Keyed like this map, so getImageModelForBuilder can look up the config of whichever
		// builder is chosen.
		Map<Class<?>, Object> configs = new HashMap<>();
		for (Map.Entry<Class<?>, ImageUrlBuilder> e : entrySet()) {
			if (e.getValue() instanceof ConfigurableImageUrlBuilder) {
				ConfigurableImageUrlBuilder builder = ((ConfigurableImageUrlBuilder) e.getValue());
				configs.put(e.getKey(), builder.createConfig(context, attrs, defStyle));
			}
		}

		return configs;
	}

	/**
	 * For a class key the distance is the number of superclass steps: for a model C that extends
	 * B, which extends A, with keys A and B, B scores 1 and A scores 2, so B wins. Keys the model
	 * cannot be assigned to keep Integer.MAX_VALUE and are never chosen. Equal distances go to
	 * whichever key the HashMap iterates first. A null model throws from getClass.
	 */
	public final Pair<ImageUrlBuilder, Class<?>> findBestBuilderFor(Object imageModel) {
		Class<?> imageClass;

		if (imageModel instanceof ImageModelWithConfig) {
			imageClass = ((ImageModelWithConfig) imageModel).imageModel.getClass();
		} else {
			imageClass = imageModel.getClass();
		}

		Class<?> modelClass = null;
		int bestSuitableHierarchyLevel = Integer.MAX_VALUE;
		for (Class<?> clazz : keySet()) {
			int localSuitableHierarchyLevel;

			if (!clazz.isAssignableFrom(imageClass)) {
				localSuitableHierarchyLevel = Integer.MAX_VALUE;
			} else {
				localSuitableHierarchyLevel = 0;
				// For an interface key, count how far up the superclass chain the interface is
				// still implemented, then add how deep the interface sits among the interfaces the
				// class declares.
				if (clazz.isInterface()) {
					Class<?> implementingClass = imageClass;
					Class<?> superImageClass = imageClass.getSuperclass();
					while (superImageClass != null && clazz.isAssignableFrom(superImageClass)) {
						implementingClass = superImageClass;
						superImageClass = superImageClass.getSuperclass();
						localSuitableHierarchyLevel++;
					}
					int interfaceLevel = calcAssignableInterfaceLevel(clazz, imageClass);
					if (interfaceLevel == Integer.MAX_VALUE) {
						interfaceLevel = calcAssignableInterfaceLevel(clazz, implementingClass);
					}
					localSuitableHierarchyLevel += interfaceLevel;
				} else {
					Class<?> currentClass = imageClass;
					while (clazz != currentClass && currentClass != Object.class && currentClass != null) {
						currentClass = currentClass.getSuperclass();
						localSuitableHierarchyLevel++;
					}
				}
			}

			if (localSuitableHierarchyLevel < bestSuitableHierarchyLevel) {
				modelClass = clazz;
				bestSuitableHierarchyLevel = localSuitableHierarchyLevel;
			}
		}

		if (modelClass == null)
			throw new IllegalArgumentException(String.format("Unsupported class of imageModel. " +
					                                                 "Are you forgot add %s for class %s?",
			                                                 ImageUrlBuilder.class.getSimpleName(),
			                                                 imageClass.getSimpleName()));
		return new Pair<ImageUrlBuilder, Class<?>>(get(modelClass), modelClass);
	}

	/**
	 * Returns 0 for the interface itself, otherwise one more than the nearest match among the
	 * directly extended interfaces, or Integer.MAX_VALUE if none matches; a class implementing I2,
	 * where I2 extends I1, gives 2 for I1.
	 */
	public final int calcAssignableInterfaceLevel(Class<?> baseInterfaceClass, Class<?> localClass) {
		if (baseInterfaceClass == localClass) {
			return 0;
		}

		Class<?>[] interfaces = localClass.getInterfaces();
		int minInterfacesLevel = Integer.MAX_VALUE;
		for (Class<?> clazz : interfaces) {
			int interfaceLevel = calcAssignableInterfaceLevel(baseInterfaceClass, clazz);
			if (interfaceLevel < minInterfacesLevel) minInterfacesLevel = interfaceLevel;
		}

		return minInterfacesLevel == Integer.MAX_VALUE ? Integer.MAX_VALUE : 1 + minInterfacesLevel;
	}

	@SuppressWarnings("unchecked")
	public final Object getImageModelForBuilder(Object imageModel, Pair<ImageUrlBuilder, Class<?>> pair) {
		if (imageModel instanceof ImageModelWithConfig) {
			ImageModelWithConfig imageModelWithConfig = (ImageModelWithConfig) imageModel;

			// The wrapped config must be the map from createConfig; a builder with no entry in it
			// gets the bare model.
			if (pair.first instanceof ConfigurableImageUrlBuilder) {
				Map<Class<?>, Object> configs = (Map<Class<?>, Object>) imageModelWithConfig.config;
				Object config = configs.get(pair.second);
				if (config != null) {
					return new ImageModelWithConfig(imageModelWithConfig.imageModel, config);
				}
			}

			return imageModelWithConfig.imageModel;
		}
		return imageModel;
	}
}
