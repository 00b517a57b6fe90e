/*
 * Wraps Glide's RequestBuilder so that every chained option call returns GlideRequest instead of
 * the base builder type, letting a caller keep one concrete type through a fluent chain such as
 * load, placeholder, override and then a target. Each override passes its arguments unchanged to
 * the superclass and casts the result. The superclass either edits this builder in place or, once
 * autoClone is on, works on a clone; clone keeps the runtime class, so the cast holds either way.
 * All builder state lives in the superclass, and this class adds no fields.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the resource type handed to targets and listeners, for example Drawable from
 * GlideRequests.load or File from getDownloadOnlyRequest.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
  /**
   * Starts a fresh builder bound to a manager; GlideRequests.as calls this with the requested
   * resource class, so that manager's lifecycle governs every request built from it.
   */
  GlideRequest(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Copies the model and options of another builder while switching the resource type;
   * getDownloadOnlyRequest uses it to turn this builder into one that yields a File.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull com.bumptech.glide.RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Adds to any listeners already present, unlike listener, which replaces them.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> addListener(
      @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * Merges the given options into this builder; a setting present in requestOptions wins over an
   * earlier value for the same setting, so call order decides which value sticks.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * After this, each option call works on a copy instead of this object, so a shared base builder
   * can be reused without later calls leaking into it; the returned builder must be kept.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> autoClone() {
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  /**
   * Scales so the image fills the target and crops whatever overflows, unlike fitCenter, which
   * shows the whole image.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * Like fitCenter, but never enlarges an image smaller than the target.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  /**
   * Gives an independent builder with the same model and options, needed before reusing one
   * builder for two loads or targets.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  /**
   * Sets the class the source is decoded into before it is transcoded to TranscodeType.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> decode(
      @NonNull Class<?> decodeClass) {
    return (GlideRequest<TranscodeType>) super.decode(decodeClass);
  }

  /**
   * Keeps bitmaps out of the hardware config, which matters when their pixels are later read or
   * drawn onto a software canvas.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(
      @NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    // Removes all transformations, including those applied by default from an ImageView's scale
    // type.
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> downsample(
      @NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> encodeFormat(
      @NonNull Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  /**
   * Quality used when encoding to the disk cache, on the 0 to 100 scale of Bitmap.compress; for
   * example 90 together with a JPEG encodeFormat.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> encodeQuality(int quality) {
    return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
  }

  /**
   * Runs the given builder only when this load fails; its options stay separate from this
   * builder's.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(
      @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> errorBuilder) {
    return (GlideRequest<TranscodeType>) super.error(errorBuilder);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  /**
   * Builds the error request from this builder's options with another model, so a failed source
   * can fall back to a second one.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.error(model);
  }

  /**
   * Shown when the model is null, whereas error covers a load that started and then failed.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> fallback(int resourceId) {
    return (GlideRequest<TranscodeType>) super.fallback(resourceId);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  /**
   * Requests a bitmap config, for example RGB_565 to use half the memory of ARGB_8888 when alpha
   * is not needed; decoders may ignore the preference.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> format(
      @NonNull com.bumptech.glide.load.DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
    // Picks the video frame at the given time in microseconds, for example 2000000 for the frame
    // two seconds in.
    return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
  }

  /**
   * Overridden so download-only builders created by the superclass are GlideRequest too; the copy
   * constructor keeps this builder's model and options, and DOWNLOAD_ONLY_OPTIONS is applied
   * afterwards so its settings win over conflicting earlier ones.
   */
  @NonNull
  @CheckResult
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(com.bumptech.glide.RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * Replaces every listener set earlier, including those from addListener.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> listener(
      @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /**
   * Loads an app resource by id; the annotations let lint accept either a raw or a drawable id.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  /**
   * Catch-all for model types without a dedicated overload; the registered model loaders decide
   * whether the object can be loaded, and a null model leads to the fallback or error image.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @SuppressWarnings({"CheckResult", "deprecation"})
  @Deprecated
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * Freezes the options, so a later option call on this builder fails instead of silently changing
   * shared state; autoClone is the way to keep reusing such a base builder.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> lock() {
    return (GlideRequest<TranscodeType>) super.lock();
  }

  /**
   * With true, the load fails instead of fetching from the source when neither cache holds the
   * resource.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  /**
   * Applies center crop only for resource types that have a matching transformation and skips the
   * rest, where centerCrop would fail.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  /**
   * Registers the transformation for resourceClass only, leaving other resource types
   * untransformed.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> optionalTransform(
      @NonNull Class<Y> resourceClass, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> override(int width) {
    // Uses one value for both sides, so override(300) asks for a 300 by 300 resource whatever the
    // target's size.
    return (GlideRequest<TranscodeType>) super.override(width);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Fixes the decode size in pixels; without it the size comes from the target, for example from
    // a view's laid-out bounds.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> priority(
      @NonNull com.bumptech.glide.Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * Sets one typed option read by decoders and encoders; a second call with the same option
   * replaces the first value.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> set(
      @NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  /**
   * Mixes an extra key into the cache key, so changing it, for example after the file at the same
   * path was rewritten, forces a fresh load instead of a stale cache hit.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> signature(
      @NonNull com.bumptech.glide.load.Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Scales the target size; with 0.5, a 400 by 300 target loads a 200 by 150 resource.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> theme(@NonNull Resources.Theme theme) {
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  @SuppressWarnings({"CheckResult", "deprecation"})
  @Deprecated
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  /**
   * Runs the given builder alongside the full request and shows its result until the full one
   * completes.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable List<com.bumptech.glide.RequestBuilder<TranscodeType>> thumbnails) {
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
  }

  /**
   * Marked final because the language accepts SafeVarargs only on methods that cannot be
   * overridden, such as final, static or private ones.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  @SafeVarargs
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable com.bumptech.glide.RequestBuilder<TranscodeType>... thumbnails) {
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
  }

  /**
   * Timeout in milliseconds for fetchers that honour one, such as HTTP loads; 15000 allows fifteen
   * seconds.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> timeout(int timeoutMs) {
    return (GlideRequest<TranscodeType>) super.timeout(timeoutMs);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> transform(
      @NonNull Class<Y> resourceClass, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
  }

  /**
   * Replaces any earlier bitmap transformation, such as the one from centerCrop, instead of adding
   * to it.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transform(
      @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * Applies the transformations in the given order as one combined step, so a crop followed by
   * rounded corners rounds the cropped image.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transform(
      @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @SuppressWarnings({"CheckResult", "deprecation"})
  @Deprecated
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transforms(
      @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  /**
   * Sets the animation played when the resource reaches the target; dontAnimate turns it off.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transition(
      @NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * With true, source loads run on an unbounded executor instead of the regular source pool.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }
}
