// Stand-in for Forge's event bus: calls each @SubscribeEvent handler whose parameter accepts the event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A class, not Forge's interface; post ignores priorities and cancellation and returns nothing.
 */
public class IEventBus {
  private record Handler(Object target, Method method) {
  }

  private final List<Handler> handlers = new ArrayList<>();

  // An object's @SubscribeEvent methods, or a Class's static ones.
  public void register(Object target) {
    boolean isClass = target instanceof Class<?>;
    Class<?> type = isClass ? (Class<?>) target : target.getClass();
    for (Method method : type.getMethods()) {
      if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass)
        handlers.add(new Handler(isClass ? null : target, method));
    }
  }

  public void post(Event event) {
    for (Handler handler : handlers) {
      if (handler.method().getParameterTypes()[0].isInstance(event)) {
        try {
          handler.method().invoke(handler.target(), event);
        } catch (InvocationTargetException e) {
          throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }
}
