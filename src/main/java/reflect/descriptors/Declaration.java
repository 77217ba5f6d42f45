/*
 * Marker interface that combines KClassifier and KDeclarationContainer and adds no members.
 */
package reflect.descriptors;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

public interface Declaration<T> extends KClassifier, KDeclarationContainer {
}
