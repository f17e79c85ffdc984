// Dead case of unnamed/DispatchLambda.java (kind 24, which nothing builds; it names ScanItem/ScanRecordData/StringConcat, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

                case 24: {
                    // Only scan results that advertise serviceUuid are kept. UUID.fromString
                    // throws for a malformed string.
                    String serviceUuid = (String)this.first;
                    ServiceLocator serviceLocator = (ServiceLocator)this.second;
                    ScanItem scanItem = (ScanItem)object;
                    ScanRecordData scanRecordData = scanItem.record;
                    done:
                    {
                        if (scanRecordData != null) {
                            List serviceUuids = scanRecordData.getServiceUuids();
                            if (serviceUuids != null) {
                                UUID uuid = UUID.fromString(serviceUuid);
                                if (serviceUuids.contains(new ParcelUuid(uuid))) {
                                    ResultMapper3 resultMapper3 = scanItem.result;
                                    BluetoothDevice bluetoothDevice = resultMapper3.device;
                                    ArrayList devices = serviceLocator.devices;
                                    notFound:
                                    {
                                        // An empty list skips the search and adds the device
                                        // directly. Otherwise, a device whose address is already
                                        // listed is ignored.
                                        if (devices == null || !devices.isEmpty()) {
                                            int size = devices.size();
                                            int i = 0;
                                            Object known;
                                            do {
                                                if (i >= size) {
                                                    break notFound;
                                                }
                                                known = devices.get(i);
                                                i++;
                                            } while (!Intrinsics.areEqual(((ResultMapper3)known).device.getAddress(), bluetoothDevice.getAddress()));
                                            break done;
                                        }
                                    }
                                    devices.add(resultMapper3);
                                    // The whole list is posted after each addition, not just the
                                    // new device.
                                    serviceLocator.devicesLiveData.post(devices);
                                    String name = resultMapper3.getName(false);
                                    Logger.log(3, "TalkiePodsScanViewModel", StringConcat.concat("Found device: ", name == null ? "Unknown" : name, " (", bluetoothDevice.getAddress(), ")"));
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
