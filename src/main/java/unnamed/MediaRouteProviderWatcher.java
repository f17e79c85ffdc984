/*
 * Holds one of two unrelated behaviours in one set of fields, chosen by the constructor. In the
 * listener role, enqueueTask queues an event with a snapshot of the current listeners, and
 * flushPendingTasks moves queued events into a run deque and drains it in order. While the deque
 * is draining, nested flushes only append. release sets the released flag under lock, so
 * addListener stops accepting listeners, then sends pending finish events and clears the set. In
 * the scanner role, updateProviders queries the PackageManager for media route provider services
 * and reorders the provider list so it matches the scan. It starts new providers, rebinds idle
 * ones and removes those no longer found from the EventController.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The fields are shared by two roles: a listener set (thread/looper constructors)
 * and a media route provider scanner (context constructor). What each field holds
 * depends on the constructor used.
 */
public final class MediaRouteProviderWatcher {
    /**
     * Listener role: written under lock in release and read under lock in addListener, so no
     * listener is added after release. Scanner role: when true, only MediaRoute2 services from
     * this app's own package are collected.
     */
    public boolean released;
    public final AbstractCollection providers;
    public final Object pendingTasks;
    public final Object lock;
    public final Object thread;
    public final Object handler;
    public final Object listenerHelper;
    public final Object listeners;
    /**
     * Listener role: when true, enqueueTask, flushPendingTasks and release assert that they run on
     * the stored thread. Scanner role: the whole scan in updateProviders runs only while this is
     * true.
     */
    public boolean checkThread;

    public MediaRouteProviderWatcher(CopyOnWriteArraySet listeners,
                                     Looper looper,
                                     Thread thread,
                                     ClockHolder clock,
                                     ListenerCallback listenerHelper,
                                     boolean standalone) {
        this.thread = thread;
        this.listeners = listeners;
        this.listenerHelper = listenerHelper;
        lock = new Object();
        providers = new ArrayDeque<>();
        pendingTasks = new ArrayDeque<>();
        Object handler = null;
        // A handler exists only when looper, clock and helper are all given. The Thread-only
        // constructor passes nulls, so its handler stays null, and flushPendingTasks touches the
        // handler only when listenerHelper is non-null.
        if (looper != null && clock != null && listenerHelper != null) {
            handler = clock.createHandler(looper, new qb6(this, 0));
        }
        this.handler = handler;
        this.checkThread = standalone;
    }

    /**
     * The listener set is copied at enqueue time, so listeners added or removed later do not
     * change who receives an already queued event.
     */
    public void enqueueTask(int task, ListenerEvent listenerInvocation) {
        if (checkThread) {
            Assertions3.checkState(Thread.currentThread() == thread);
        }
        // 队列任务
        CopyOnWriteArraySet set = new CopyOnWriteArraySet((CopyOnWriteArraySet) listeners);
        ((ArrayDeque) pendingTasks).add(new ln0(set, task, listenerInvocation, 7));
    }

    public void enqueueAndFlush(int task, ListenerEvent listenerInvocation) {
        enqueueTask(task, listenerInvocation);
        flushPendingTasks();
    }

    /**
     * getClass() throws on a null listener before the lock is taken. Each listener is wrapped in a
     * ListenerHolder, which release later uses for its released and finish-event flags.
     */
    public void addListener(Object listener) {
        listener.getClass();
        synchronized (lock) {
            if (released) {
                return;
            }
            ((CopyOnWriteArraySet) listeners).add(new ListenerHolder(listener));
        }
    }

    /**
     * Events run in enqueue order even when a running event enqueues and flushes again. The inner
     * call finds the run deque non-empty and only appends, and the outer loop runs the appended
     * event afterwards.
     */
    public void flushPendingTasks() {
        ArrayDeque<Runnable> pendingTasks;
        HandlerHolder2 handler = (HandlerHolder2) this.handler;
        ArrayDeque providers = (ArrayDeque) this.providers;
        if (checkThread) {
            Assertions3.checkState(Thread.currentThread() == thread);
        }
        if (!(pendingTasks = (ArrayDeque) this.pendingTasks).isEmpty()) {
            if ((ListenerCallback) listenerHelper != null) {
                handler.getClass();
                Handler handler2 = handler.handler;
                // Message 1 is sent at the front of the handler queue, and only if one is not
                // already waiting, so at most one such message is pending at a time.
                if (!handler2.hasMessages(1)) {
                    HandlerMessage handlerMessage = handler.obtainMessage(1);
                    Message message = handlerMessage.message;
                    message.getClass();
                    handler2.sendMessageAtFrontOfQueue(message);
                    handlerMessage.recycle();
                }
            }
            // The head is removed only after it has run, so during a run the deque is never empty.
            // Example: A runs and flushes B; the nested call sees [A], sets wasEmpty false and
            // appends B; the outer loop removes A, then runs B.
            boolean wasEmpty = providers.isEmpty();
            providers.addAll(pendingTasks);
            pendingTasks.clear();
            if (wasEmpty) {
                while (!providers.isEmpty()) {
                    ((Runnable) providers.peekFirst()).run();
                    providers.removeFirst();
                }
            }
        }
    }

    /**
     * The flag is set inside the lock so a concurrent addListener either completes first or sees
     * released. Each holder is then marked released, and a finish event is sent only for holders
     * still flagged as needing one.
     */
    public void release() {
        if (checkThread) {
            Assertions3.checkState(Thread.currentThread() == thread);
        }
        synchronized (lock) {
            released = true;
        }
        CopyOnWriteArraySet<ListenerHolder> listeners = (CopyOnWriteArraySet<ListenerHolder>) this.listeners;
        for (ListenerHolder listenerData : listeners) {
            ListenerCallback callback = (ListenerCallback) listenerHelper;
            listenerData.released = true;
            if (callback != null && listenerData.needsFinishEvent) {
                listenerData.needsFinishEvent = false;
                callback.onFinished(listenerData.listener, listenerData.flagsBuilder.build());
            }
        }
        listeners.clear();
    }

    /**
     * The fields are cast to their scanner-role types: the thread field holds the Context, the
     * handler field the EventController, the listeners field the PackageManager and the providers
     * field an ArrayList of RegisteredProvider.
     */
    public void updateProviders() {
        EventController eventController = (EventController) this.handler;
        Context context = (Context) this.thread;
        PackageManager packageManager = (PackageManager) this.listeners;
        ArrayList providerList = (ArrayList) this.providers;
        if (checkThread) {
            ArrayList<ServiceInfo> serviceInfos = new ArrayList<>();
            // On API 30 and later, services for the MediaRoute2 provider action are collected
            // first, so the legacy scan below can skip the same components.
            if (Build.VERSION.SDK_INT >= 30) {
                Intent intent = new Intent("android.media.MediaRoute2ProviderService");
                serviceInfos = new ArrayList<>();
                for (ResolveInfo resolveInfo : packageManager.queryIntentServices(intent, 0)) {
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    if (released && !TextUtils.equals(context.getPackageName(), serviceInfo.packageName)) {
                        continue;
                    }
                    serviceInfos.add(serviceInfo);
                }
            }
            Iterator<ResolveInfo> iterator = packageManager.queryIntentServices(
                    new Intent("android.media.MediaRouteProviderService"), 0).iterator();
            // providers before this index are the ones found so far in this scan
            int targetIndex = 0;
            services:
            while (iterator.hasNext()) {
                ServiceInfo serviceInfo = iterator.next().serviceInfo;
                if (serviceInfo == null) {
                    continue;
                }
                // skip services that are also offered as MediaRoute2 providers
                if ((Dispatcher3.instance == null ? false : Dispatcher3.getInstance().isTransferEnabled()) && !serviceInfos.isEmpty()) {
                    for (ServiceInfo routeServiceInfo : serviceInfos) {
                        if (serviceInfo.packageName.equals(routeServiceInfo.packageName)
                                && serviceInfo.name.equals(routeServiceInfo.name)) {
                            continue services;
                        }
                    }
                }
                String packageName = serviceInfo.packageName;
                String name = serviceInfo.name;
                int size = providerList.size();
                int sourceIndex = -1;
                // This is a linear search by package and class name. sourceIndex stays -1 when the
                // provider is not yet in the list.
                for (int index = 0; index < size; index++) {
                    ComponentName componentName = ((RegisteredProvider) providerList.get(index)).componentName;
                    if (componentName.getPackageName().equals(packageName) && componentName.getClassName().equals(name)) {
                        sourceIndex = index;
                        break;
                    }
                }
                // A new provider is started, inserted at targetIndex and reported to the
                // EventController, so the scanned prefix grows by one.
                if (sourceIndex < 0) {
                    RegisteredProvider provider = new RegisteredProvider(context, new ComponentName(serviceInfo.packageName, serviceInfo.name));
                    provider.controllerCallback = new ProviderCallback(this, provider);
                    if (!provider.started) {
                        provider.started = true;
                        provider.updateBinding();
                    }
                    providerList.add(targetIndex, provider);
                    eventController.addProvider(provider, false);
                } else {
                    // A match below targetIndex was already placed earlier in this scan. It is
                    // skipped without advancing targetIndex, so a duplicate resolve entry leaves
                    // the list unchanged.
                    if (sourceIndex < targetIndex) {
                        continue;
                    }
                    RegisteredProvider provider = (RegisteredProvider) providerList.get(sourceIndex);
                    if (!provider.started) {
                        provider.started = true;
                        provider.updateBinding();
                    }
                    // A started provider without a connection is unbound and bound again, but only
                    // if it has a discovery request or any controllers.
                    if (provider.connection == null) {
                        boolean rebind = provider.started
                                && (provider.discoveryRequest != null || !provider.controllers.isEmpty());
                        if (rebind) {
                            provider.unbind();
                            provider.bind();
                        }
                    }
                    // The swap moves the matched provider into the scanned prefix. Example:
                    // [A,B,C] with scan order C, A: C swaps to index 0 giving [C,B,A]; A swaps to
                    // index 1 giving [C,A,B]; targetIndex ends at 2, so B is removed below.
                    Collections.swap(providerList, sourceIndex, targetIndex);
                }
                targetIndex++;
            }
            // remove providers whose services were not found
            if (targetIndex < providerList.size()) {
                // Removal walks backwards from the end so that earlier indices stay valid. Each
                // removed provider has its record cleared, an event 514 posted and the record
                // dropped, then its callback is detached and binding is stopped.
                for (int index = providerList.size() - 1; index >= targetIndex; index--) {
                    RegisteredProvider provider = (RegisteredProvider) providerList.get(index);
                    ProviderRecord record = eventController.findProviderRecord(provider);
                    if (record != null) {
                        Dispatcher3.checkMainThread();
                        provider.descriptor = null;
                        provider.setDescriptor(null);
                        eventController.updateProviderContents(record, null);
                        eventController.callbackHandler.post(514, record);
                        eventController.providerRecords.remove(record);
                    }
                    providerList.remove(provider);
                    provider.controllerCallback = null;
                    if (provider.started) {
                        provider.started = false;
                        provider.updateBinding();
                    }
                }
            }
        }
    }

    /**
     * Listener role with thread checking on and no looper, clock or helper, so no handler is
     * created and flushes send no message.
     */
    public MediaRouteProviderWatcher(Thread thread) {
        this(new CopyOnWriteArraySet(), null, thread, null, null, true);
    }

    /**
     * Scanner role: checkThread keeps its default of false and released starts false. new
     * Handler() binds to the calling thread's Looper.
     */
    public MediaRouteProviderWatcher(Context context, EventController eventController) {
        providers = new ArrayList<>();
        pendingTasks = new qk(this, 9);
        lock = new fn4(this, 22);
        thread = context;
        handler = eventController;
        listenerHelper = new Handler();
        listeners = context.getPackageManager();
    }
}
