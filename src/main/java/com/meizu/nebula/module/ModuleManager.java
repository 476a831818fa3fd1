/*
 * Runs one message queue that orders module loading, listener registration and event delivery.
 * start creates the dispatcher and queues loading; addListener, removeListener and postEvent only
 * enqueue control messages, which handleMessage turns into changes to the modules list and
 * listeners map or into routeEvent calls. routeEvent re-queues an event under its type's ordinal,
 * and the handler then gives it to every listener of that type. stop queues unloading and waits up
 * to one second for unloadModules to notify it.
 */
package com.meizu.nebula.module;

import com.meizu.nebula.AbsSecurityInterface;
import com.meizu.nebula.BusinessConfig;
import com.meizu.nebula.BusinessManager;
import com.meizu.nebula.transport.Message2;
import com.meizu.nebula.transport.MessageHandler;
import com.meizu.nebula.transport.TransportChannel;
import com.meizu.nebula.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the modules, keeps the listeners and routes events between them.
 */
public class ModuleManager {

	private final String tag = "ModuleCore";

	/**
	 * Control message ids all sit at or above 0x00FF0001, far above any event ordinal, so
	 * handleMessage can split events from actions with one comparison.
	 */
	private final int loadAction = 0x00FF0001;
	private final int unloadAction = 0x00FF0002;

	private final int addModuleAction = 0x00FF0003;
	private final int removeModuleAction = 0x00FF0004;

	private final int addListenerAction = 0x00FF0005;
	private final int removeListenerAction = 0x00FF0006;

	private final int dispatchAction = 0x00FF0007;

	protected TransportChannel transport;

	protected BusinessConfig contextProvider;

    protected AbsSecurityInterface security;

	protected BusinessManager nebula;

	private boolean started;

	ArrayList<ModuleBase> modules;

	/**
	 * Listeners per event type, kept in registration order, which is also the delivery order.
	 */
	private HashMap<ModuleEventType, ArrayList<ModuleListener>> listeners;

	private MessageHandler dispatcher;

    public ModuleManager(BusinessManager nebula, TransportChannel transport, AbsSecurityInterface security,  BusinessConfig contextProvider) {
		this.nebula = nebula;
		this.transport = transport;
        this.security = security;
		this.contextProvider = contextProvider;
        this.started = false;

		modules = new ArrayList<ModuleBase>();
		listeners = new HashMap<ModuleEventType, ArrayList<ModuleListener>>();
	}

	/**
	 * Adds a listener once per type; a duplicate is ignored and gets no replay. With sendCurrent,
	 * only the new listener receives the first non-null event found by asking modules in load
	 * order.
	 */
	private void registerListener(ListenerRegistration registration) {
		ArrayList<ModuleListener> mls = listeners.get(registration.eventType);
		if (mls == null) {
			mls = new ArrayList<ModuleListener>();
			listeners.put(registration.eventType, mls);
		}
		if (!mls.contains(registration.listener)) {
			mls.add(registration.listener);
			if (registration.sendCurrent) {
				for (ModuleBase module : modules) {
					ModuleEvent<?> event = module.getEvent(registration.eventType);
					if (event != null) {
						registration.listener.onEvent(event);
						break;
					}
				}
			}
		}
	}

	void dispatchEvent(ModuleEvent<?> event) {
		Logger.d(tag, "[dispatchEvent] " + event);
		ArrayList<ModuleListener> mls = listeners.get(event.eventType);
		if (mls != null && mls.size() > 0) {
			for (ModuleListener ml : mls) {
				ml.onEvent(event);
			}
		}
	}

	private void unregisterListener(ListenerRegistration registration) {
		ArrayList<ModuleListener> mls = listeners.get(registration.eventType);
		if (mls != null && mls.contains(registration.listener)) {
			mls.remove(registration.listener);
		}
	}

	/**
	 * Modules load in a fixed order, which is also the order getEvent and getEventExtra search
	 * them; each module's onLoad runs before it joins the list.
	 */
	final void loadModules() {
		Logger.d(tag, "[load]");
        ModuleBase module = new NetworkModule(this);
        module.onLoad();
        modules.add(module);

        module = new RedirectModule(this);
        module.onLoad();
        modules.add(module);
    }

	/**
	 * Coalesces by type: if an event of the same type is still queued it is dropped, so only the
	 * newer one is delivered. The timestamp, 0 from ModuleEvent's constructor, fills the slot
	 * NetworkModule fills with its 3000 delay.
	 */
	final void routeEvent(ModuleEvent<?> event) {
		// Remove the same msg from the delivery queue
		if (dispatcher.hasMessage(event.eventType.ordinal())) {
			dispatcher.removeMessages(event.eventType.ordinal());
		}

		// And then add to the queue
		dispatcher.newMessage(event.eventType.ordinal(), event.timestamp, event).dispatch();
	}

	/**
	 * Removing from index 0 unloads modules in load order; every listener and pending message is
	 * then dropped, and notifyAll releases stop() before its full second passes.
	 */
	final void unloadModules() {
		Logger.d(tag, "[unload]");
		while (!modules.isEmpty()) {
			ModuleBase module = modules.remove(0);
			module.onUnload();
		}

		listeners.clear();
		dispatcher.removeAll();

		// Wake up the thread waiting in stop()
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * Reads module state directly, not through the dispatcher; returns the first non-null payload
	 * in load order, or null when no module has an event of that type.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getEventExtra(ModuleEventType type) {
		for (ModuleBase module : modules) {
			ModuleEvent<?> event = module.getEvent(type);
			if (event != null) {
				return (T) event.extra;
			}
		}
		return null;
	}

	/**
	 * Returns the Android system service with the given name
	 */
	@SuppressWarnings("unchecked")
	public <T> T getSystemService2(String name) {
		return (T) contextProvider.getContext().getSystemService(name);
	}

	/**
	 * Starts the ModuleManager and loads the modules
	 */
	public void start() {
		if (!started) {
			Logger.d(tag, "[star]");
			dispatcher = new MessageHandler(transport) {

				// Ids below the action range are event ordinals; the rest are control actions
				@Override
				public void handleMessage(Message2 msg) {
					// 16711681 equals loadAction (0x00FF0001), the lowest action id, and every
					// event ordinal is far below it.
					if (msg.what < 16711681) {
						// Event sent to the receiving side of dispatch
						dispatchEvent((ModuleEvent<?>) msg.token);
					} else {
						switch (msg.what) {
							case loadAction:
								loadModules();
								break;

							case unloadAction:
								unloadModules();
								break;

							// Here the module joins the list before onLoad runs, the reverse of
							// loadModules.
							case addModuleAction:
								ModuleBase module = (ModuleBase) msg.token;
								modules.add(module);
								module.onLoad();
								break;
							case removeModuleAction:
								module = (ModuleBase) msg.token;
								modules.remove(module);
								module.onUnload();
								break;

							case addListenerAction:
								registerListener((ListenerRegistration) msg.token);
								break;
							case removeListenerAction:
								unregisterListener((ListenerRegistration) msg.token);
								break;

							case dispatchAction:
								routeEvent((ModuleEvent<?>) msg.token);
								break;
							default:
								break;
						}
					}
				}

			};

			// started is set before the load message runs, so a second start call creates no
			// second dispatcher.
			started = true;

			// Loading goes through the queue, so it runs from the dispatcher like every later
			// action.
			dispatcher.newMessage(loadAction, 0, null).dispatch();
		}
	}

	/**
	 * start must have run first, since dispatcher is only created there; registration itself
	 * happens when the message is handled.
	 */
	public void addListener(ModuleEventType event, ModuleListener listener, boolean sendCurrent) {
		ListenerRegistration reg = new ListenerRegistration(this);
		reg.eventType = event;
		reg.listener = listener;
		reg.sendCurrent = sendCurrent;
		dispatcher.newMessage(addListenerAction, 0, reg).dispatch();
	}

	public void postEvent(ModuleEvent<?> event) {
		dispatcher.newMessage(dispatchAction, 0, event).dispatch();
	}

	public void removeListener(ModuleEventType event, ModuleListener listener) {
		ListenerRegistration reg = new ListenerRegistration(this);
		reg.eventType = event;
		reg.listener = listener;
		dispatcher.newMessage(removeListenerAction, 0, reg).dispatch();
	}

	/**
	 * Blocks up to 1000 ms for unloadModules' notifyAll; on timeout or interrupt started still
	 * becomes false, though the unload message may not have run yet.
	 */
	public void stop() {
		if (started) {
			Logger.d(tag, "[stop]");
			dispatcher.newMessage(unloadAction, 0, null).dispatch();
			try {
				synchronized (this) {
					wait(1000);
				}
			} catch (InterruptedException e) {
				Logger.e(tag, e.getMessage());
			}
			started = false;
		}
	}

}
