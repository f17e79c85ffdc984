// Dead cases of unnamed/FirebaseTokenTask.java (kind 0 and the default: nothing builds FirebaseTokenTask; they name Firebase-internal members and classes that exist nowhere: FirebaseMessaging.e/b/c/g()/j()/k(), ProxyNotificationSetup, MotionHost, ProxyPreferences, RpcClient, ConfCommand, ProxyRequest, InlineExecutor, ProxyRetentionListener), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                FirebaseMessaging messaging = this.messaging;
                /**
                 * The check on member e decides whether k() runs; otherwise this case only
                 * returns.
                 */
                if (messaging.e.l()) {
                    messaging.k();
                }
                return;

            default:
                FirebaseMessaging instance = this.messaging;
                final Context context = instance.b;
                ProxyNotificationSetup.init(context);
                MotionHost rpc = instance.c;
                /**
                 * Read once for the preference sync; the final check calls j() again rather than
                 * reusing this value.
                 */
                boolean retention = instance.j();
                /**
                 * Below API level 29 the preference sync is skipped and only the final j() check
                 * runs.
                 */
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences sharedPreferences = ProxyPreferences.get(context);
                    // A request goes out only when no proxy_retention entry is stored yet, or the
                    // stored flag differs from retention.
                    if (!sharedPreferences.contains("proxy_retention")
                            || sharedPreferences.getBoolean("proxy_retention", false) != retention) {
                        RpcClient client = (RpcClient) rpc.client;
                        Task task;
                        // Below version 241100000 the task fails at once with
                        // SERVICE_NOT_AVAILABLE, so the success listener never runs.
                        if (client.versionInfo.getVersion() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", retention);
                            ConfCommand command = ConfCommand.getInstance(client.context);
                            final int requestId;
                            // Taking and incrementing nextId under the command's lock keeps each
                            // request id distinct when several threads send.
                            synchronized (command) {
                                requestId = command.nextId++;
                            }
                            task = command.send(new ProxyRequest(requestId, 4, bundle, 0));
                        } else {
                            task = Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        // The listener gets the same context and retention and runs only on
                        // success; a failed task adds nothing.
                        task.addOnSuccessListener(new InlineExecutor(4),
                                new ProxyRetentionListener(context, retention));
                    }
                }
                if (instance.j()) {
                    instance.g();
                }
                return;
