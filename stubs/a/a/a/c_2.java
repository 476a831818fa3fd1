/* Stand-in under an obfuscated library name used by the tree: EventBus (a() getDefault, c(event) post, a(subscriber) register, b(subscriber) unregister);
   hands on to the served de.greenrobot eventbus 2.4.0. */
package a.a.a;

import de.greenrobot.event.EventBus;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
