package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class FirebaseTokenTask implements Runnable {
    public final int taskId;
    public final FirebaseMessaging messaging;

    public FirebaseTokenTask(FirebaseMessaging messaging, int taskId) {
        this.taskId = taskId;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                FirebaseMessaging messaging = this.messaging;
                if (messaging.e.l()) {
                    messaging.k();
                }
                return;

            default:
                FirebaseMessaging instance = this.messaging;
                final Context context = instance.b;
                ProxyNotificationSetup.init(context);
                MotionHost rpc = instance.c;
                boolean retention = instance.j();
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences sharedPreferences = ProxyPreferences.get(context);
                    if (!sharedPreferences.contains("proxy_retention")
                            || sharedPreferences.getBoolean("proxy_retention", false) != retention) {
                        RpcClient client = (RpcClient) rpc.client;
                        Task task;
                        if (client.versionInfo.getVersion() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", retention);
                            ConfCommand command = ConfCommand.getInstance(client.context);
                            final int requestId;
                            synchronized (command) {
                                requestId = command.nextId++;
                            }
                            task = command.send(new ProxyRequest(requestId, 4, bundle, 0));
                        } else {
                            task = Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        task.addOnSuccessListener(new InlineExecutor(4),
                                new ProxyRetentionListener(context, retention));
                    }
                }
                if (instance.j()) {
                    instance.g();
                }
                return;
        }
    }
}
