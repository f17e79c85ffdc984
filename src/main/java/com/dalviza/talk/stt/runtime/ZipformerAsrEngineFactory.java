/*
 * Builds Zipformer speech engines from installed model leases. acquire reads the manifest's
 * required file names into a backend requirement and takes a model lease from the registry for
 * this device ABI. It then wraps that lease and a ZipformerRuntimeAdapter in an EngineHandle.
 * create returns only that handle's engine, and asExplicitLifecycleLoader wraps the factory in an
 * EngineLoaderAdapter.
 */
package com.dalviza.talk.stt.runtime;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.AsrEngine;
import unnamed.BackendRequirement;
import unnamed.EngineHandle;
import unnamed.EngineLoader;
import unnamed.EngineLoaderAdapter;
import unnamed.InstalledModelLease;
import unnamed.ModelLease;
import unnamed.ModelRegistry;
import unnamed.RuntimeDescriptor;
import unnamed.SttError;
import unnamed.SttErrorCode;
import unnamed.SttException;
import unnamed.TelemetrySink;
import unnamed.ZipformerRequirements;

public final class ZipformerAsrEngineFactory {

    public final ModelRegistry registry;
    public final String deviceAbi;
    public final AssetManager assetManager;
    public final ZipformerRuntimeOptions options;
    public final TelemetrySink listener;

    public ZipformerAsrEngineFactory(
        @NonNull ModelRegistry registry,
        @NonNull String deviceAbi,
        @NonNull AssetManager assetManager,
        @NonNull ZipformerRuntimeOptions options,
        @Nullable TelemetrySink listener
    ) {
        this.registry = registry;
        this.deviceAbi = deviceAbi;
        this.assetManager = assetManager;
        this.options = options;
        this.listener = listener;
    }

    /**
     * Default-argument constructor: bit 8 of mask replaces options with a newly built
     * ZipformerRuntimeOptions, and bit 16 sets telemetrySink to null. With mask 24 both defaults
     * apply; with mask 0 the given values pass through unchanged.
     */
    public ZipformerAsrEngineFactory(ModelRegistry registry, String deviceAbi, AssetManager assetManager, ZipformerRuntimeOptions options, TelemetrySink telemetrySink, int mask, DefaultConstructorMarker marker) {
        this(registry, deviceAbi, assetManager, (mask & 8) != 0 ? new ZipformerRuntimeOptions(0, 0, null, 0L, 15, null) : options, (mask & 16) != 0 ? null : telemetrySink);
    }

    @NonNull
    public final AsrEngine create(@NonNull InstalledModelLease lease) {
        return acquire$native_implementation_aar_release(lease).engine;
    }

    @NonNull
    public final EngineLoader asExplicitLifecycleLoader() {
        return new EngineLoaderAdapter(this, 22);
    }

    @NonNull
    public final EngineHandle acquire$native_implementation_aar_release(@NonNull InstalledModelLease lease) {
        // Only the keys of requiredFiles are parsed, so the manifest's file names, not their
        // values, decide the backend requirement.
        Set set = lease.manifest.requiredFiles.keySet();
        BackendRequirement backendRequirement;
        try {
            backendRequirement = ZipformerRequirements.parse(set);
        } catch (IllegalArgumentException e) {
            String message = e.getMessage();
            throw new SttException(new SttError(SttErrorCode.MODEL_INCOMPATIBLE,
                    message == null ? "Invalid Zipformer manifest" : message, false, null, null, 28));
        }
        ModelLease instanceModel = registry.acquire(lease, new RuntimeDescriptor(deviceAbi, "zipformer", "sherpa-onnx-zipformer", true));
        // If building the adapter or the handle throws, the flag stays false and the finally block
        // closes the model lease, so a failed acquire leaves no lease open. On success the lease
        // stays open inside the returned handle.
        boolean success = false;
        try {
            ZipformerRuntimeAdapter runtimeAdapter = new ZipformerRuntimeAdapter(instanceModel, backendRequirement, options, assetManager, null, listener, 16, null);
            EngineHandle engineHandle = new EngineHandle(instanceModel, runtimeAdapter);
            success = true;
            return engineHandle;
        } finally {
            if (!success) {
                instanceModel.close();
            }
        }
    }

    @NonNull
    public final ModelRegistry getRegistry$native_implementation_aar_release() {
        return registry;
    }

    @NonNull
    public final String getDeviceAbi$native_implementation_aar_release() {
        return deviceAbi;
    }

    @NonNull
    public final AssetManager getAssetManager$native_implementation_aar_release() {
        return assetManager;
    }

    @NonNull
    public final ZipformerRuntimeOptions getOptions$native_implementation_aar_release() {
        return options;
    }
}
