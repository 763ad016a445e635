/*
 * Resolves a factory by class and name across a component list, checking each component's modules
 * before its parents depth-first, and returns the first match or null.
 */
package com.raltetia.core.di;

import java.util.Iterator;
import java.util.List;

public final class ComponentKt {
    
    // Looks for a factory in each component's modules, then falls back to that component's parents.
    public static final <T> Factory<T> findFactory(List<? extends Component> components, Class<T> clazz, String name) {
       
        // Components are tried in list order, so a match in an earlier component hides any in
        // later ones.
        Iterator  componentIterator = components.iterator();

        Factory factory;

        do {
            if (componentIterator.hasNext()) {
                Component component = (Component)componentIterator.next();
                
                Iterator  moduleIterator = component.getModules$core_release().iterator();

                Object found;
                // Stops at the first module whose get returns non-null; found ends as null when
                // none do.
                while(true) {
                    if (moduleIterator.hasNext()) {
                        Module it = (Module)moduleIterator.next();

                        found = it.get(clazz, name);
                        if (found == null) {
                            continue;
                        }
                        break;
                    }

                    found = null;
                    break;
                }

                Factory factory2 = (Factory)found;

                if (factory2 != null) {
                    return factory2;
                }
                
                
                // A null from the parents' search sends the loop on to the next component.
                factory = findFactory(component.getParentComponents$core_release(), clazz, name);
            } else {
                // An empty list or exhausted components yield null.
                return null;
            }
        } while(factory == null);

        return factory;
    }
}
