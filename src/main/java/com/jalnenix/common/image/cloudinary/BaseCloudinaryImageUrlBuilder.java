package com.jalnenix.common.image.cloudinary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.chelseafc.the5thstand.R;
import com.cloudinary.AuthToken;
import com.cloudinary.Cloudinary;
import com.cloudinary.SmartUrlEncoder;
import com.cloudinary.Transformation;
import com.cloudinary.Url;
import com.cloudinary.utils.Base64Coder;
import com.cloudinary.utils.StringUtils;
import com.jalnenix.common.image.ConfigurableImageUrlBuilder;
import com.jalnenix.common.image.R$styleable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

/**
 * Builds a delivery URL from an image model. Subclasses supply the source, the type, the model's
 * own transformation, and whether the view size applies.
 */
public abstract class BaseCloudinaryImageUrlBuilder<T>
  implements ConfigurableImageUrlBuilder {
  public final Cloudinary cloudinary;
  
  public final Class<T> modelClass;
  
  public BaseCloudinaryImageUrlBuilder(Cloudinary cloudinary, Class<T> modelClass) {
    this.cloudinary = cloudinary;
    this.modelClass = modelClass;
  }
  
  /**
   * Returns null for a null model or when no source is found. Throws ClassCastException for a
   * model not of modelClass, and IllegalArgumentException when the cloud name is empty.
   */
  public String buildUrl(Object model, int width, int height) {
    Transformation config = null;
    if (model instanceof ConfigurableImageUrlBuilder.ImageModelWithConfig) {
      ConfigurableImageUrlBuilder.ImageModelWithConfig imageModelWithConfig = (ConfigurableImageUrlBuilder.ImageModelWithConfig)model;
      config = (Transformation)imageModelWithConfig.config;
      model = imageModelWithConfig.imageModel;
    } 
    T imageModel = this.modelClass.cast(model);
    String result = null;
    if (imageModel != null) {
      Transformation transformation;
      Cloudinary cloudinary = this.cloudinary;
      Objects.requireNonNull(cloudinary);
      Url url = new Url(cloudinary);
      if (config != null) {
        transformation = new Transformation(config);
      } else {
        transformation = new Transformation();
      } 
      fillTransformation(transformation, imageModel);
      // Any size in the config or the model wins over the view size. The values -1 and -2 are
      // never sent as sizes.
      if (isSizeNecessary(new ConfigurableImageUrlBuilder.ImageModelWithConfig(imageModel, transformation))) {
        if (width != -1 && width != -2)
          transformation.width(width); 
        if (height != -1 && height != -2)
          transformation.height(height); 
      } 
      url.transformation = transformation;
      url.type = getType(imageModel);
      String source = getSource(imageModel);
      boolean useRootPath = url.config.useRootPath;
      if (url.useRootPath != null)
        useRootPath = url.useRootPath.booleanValue(); 
      if (StringUtils.isEmpty(url.config.cloudName))
        throw new IllegalArgumentException("Must supply cloud_name in tag or in configuration"); 
      // The source comes from getSource, then publicId, then url.source. If all three are null, no
      // URL is built.
      if (source == null && (source = url.publicId) == null && (source = url.source) == null)
        return null; 
      boolean httpUrl = StringUtils.isHttpUrl(source);
      // plain http sources are used as they are unless they have to be fetched
      if (httpUrl && (
        StringUtils.isEmpty(url.type) || "asset".equals(url.type)))
        return source; 
      // For fetch, a format goes into the transformation as fetchFormat and is cleared, so no
      // extension is appended later.
      if (url.type != null && url.type.equals("fetch") && !StringUtils.isEmpty(url.format)) {
        if (url.transformation == null)
          url.transformation = new Transformation(); 
        url.transformation.fetchFormat(url.format);
        url.format = null;
      } 
      if (url.transformation == null)
        url.transformation = new Transformation(); 
      String transformationString = url.transformation.generate();
      String format = url.format;
      String urlSuffix = url.urlSuffix;
      String mergedSource = StringUtils.mergeSlashesInUrl(source);
      String finalSource;
      String sourceToSign;
      // Http sources are encoded whole and get neither a suffix nor a format. Other sources are
      // decoded first, with "+" turned into %2B so a literal plus survives URLDecoder, which reads
      // "+" as a space.
      if (StringUtils.isHttpUrl(mergedSource)) {
        finalSource = SmartUrlEncoder.encode(mergedSource);
        sourceToSign = finalSource;
      } else {
        try {
          sourceToSign = SmartUrlEncoder.encode(URLDecoder.decode(mergedSource.replace("+", "%2B"), "UTF-8"));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
          throw new RuntimeException(unsupportedEncodingException);
        } 
        if (StringUtils.isNotBlank(urlSuffix)) {
          if (urlSuffix.contains(".") || urlSuffix.contains("/"))
            throw new IllegalArgumentException("url_suffix should not include . or /"); 
          finalSource = sourceToSign + "/" + urlSuffix;
        } else {
          finalSource = sourceToSign;
        } 
        if (StringUtils.isNotBlank(format)) {
          finalSource = finalSource + "." + format;
          // The format is added to both strings, but the suffix goes only into finalSource, so the
          // signature never covers the suffix.
          sourceToSign = sourceToSign + "." + format;
        } 
      } 
      // With forceVersion, a path with a folder and no version gets "v1". For example "team/pic"
      // becomes "v1/team/pic". A "v" followed by a digit anywhere counts as a version, as in
      // "nav2/pic".
      if (url.config.forceVersion && sourceToSign.contains("/")) {
        // looks for a "v" directly followed by a digit
        boolean hasVersion = false;
        boolean afterV = false;
        int i = 0;
        while (i < sourceToSign.length()) {
          char c = sourceToSign.charAt(i);
          if (c == 'v') {
            afterV = true;
          } else {
            if (Character.isDigit(c) && afterV) {
              hasVersion = true;
              break;
            } 
            afterV = false;
          } 
          i++;
        } 
        if (!hasVersion && !httpUrl && StringUtils.isEmpty(url.version))
          url.version = "1"; 
      } 
      // The version is either empty or "v" plus the number. An empty part is left for
      // mergeSlashesInUrl in the final join.
      if (url.version == null) {
        url.version = "";
      } else {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("v");
        stringBuilder.append(url.version);
        url.version = stringBuilder.toString();
      } 
      String signature;
      // A signature is made only when signing without an auth token. With a token, a query string
      // is appended at the end instead.
      if (url.signUrl && (url.authToken == null || url.authToken.equals(AuthToken.NULL_AUTH_TOKEN))) {
        MessageDigest messageDigest;
        try {
          messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
          throw new RuntimeException("Unexpected exception", noSuchAlgorithmException);
        } 
        String toSign = StringUtils.join(new String[] { transformationString, sourceToSign }, "/");
        // Leading slashes are dropped before hashing. For example, an empty transformation joined
        // with "a/b" gives "/a/b", and "a/b" is what gets signed.
        int lastLeadingSlash = -1;
        int i = 0;
        while (i < toSign.length()) {
          if (toSign.charAt(i) == '/') {
            lastLeadingSlash = i;
          } else if (toSign.charAt(i) != '/') {
            break;
          } 
          i++;
        } 
        String trimmed = StringUtils.mergeSlashesInUrl((lastLeadingSlash >= 0) ? toSign.substring(lastLeadingSlash + 1) : toSign);
        // SHA-1 of the path plus the api secret is Base64-encoded and made URL-safe ("+" becomes
        // "-", "/" becomes "_"). Its first 8 characters form "s--XXXXXXXX--".
        char[] encoded = Base64Coder.encode(messageDigest.digest(url.cloudinary.getUTF8Bytes(trimmed + url.config.apiSecret)));
        for (int j = 0; j < encoded.length; j++) {
          if (encoded[j] == '+') {
            encoded[j] = '-';
          } else if (encoded[j] == '/') {
            encoded[j] = '_';
          } 
        } 
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("s--");
        stringBuilder1.append(new String(encoded).substring(0, 8));
        stringBuilder1.append("--");
        signature = stringBuilder1.toString();
      } else {
        signature = "";
      } 
      String resourceType = url.resourceType;
      String type = url.type;
      String suffix = url.urlSuffix;
      boolean shorten = url.config.shorten;
      // Missing values default to image/upload.
      if (resourceType == null)
        resourceType = "image"; 
      if (type == null)
        type = "upload"; 
      // A suffix switches to the plural resource form and drops the type. Any combination other
      // than the listed five throws.
      if (!StringUtils.isBlank(suffix)) {
        if (resourceType.equals("image") && type.equals("upload")) {
          resourceType = "images";
        } else if (resourceType.equals("image") && type.equals("private")) {
          resourceType = "private_images";
        } else if (resourceType.equals("image") && type.equals("authenticated")) {
          resourceType = "authenticated_images";
        } else if (resourceType.equals("raw") && type.equals("upload")) {
          resourceType = "files";
        } else {
          if (!resourceType.equals("video") || !type.equals("upload"))
            throw new IllegalArgumentException("URL Suffix only supported for image/upload, image/private, raw/upload, image/authenticated  and video/upload"); 
          resourceType = "videos";
        } 
        type = null;
      } 
      // Root path is allowed only for image/upload, or for "images" with no type after a suffix,
      // and it drops both parts.
      if (useRootPath) {
        if ((!resourceType.equals("image") || !type.equals("upload"))
            && (!resourceType.equals("images") || !StringUtils.isBlank(type)))
          throw new IllegalArgumentException("Root path only supported for image/upload"); 
        resourceType = null;
        type = null;
      } 
      if (shorten && resourceType.equals("image") && type.equals("upload")) {
        resourceType = "iu";
        type = null;
      } 
      if (type != null)
        resourceType = resourceType.concat("/").concat(type); 
      String cloudName = url.config.cloudName;
      Boolean secureCdnSubdomain = url.config.secureCdnSubdomain;
      String secureDistribution = url.config.secureDistribution;
      String prefix;
      // A cloud name starting with "/" gives a host-less "/res" prefix.
      if (cloudName.startsWith("/")) {
        prefix = "/res" + url.config.cloudName;
      } else {
        boolean sharedDomain = !url.config.privateCdn;
        if (url.config.secure) {
          // Without a custom distribution, a private CDN uses "<cloudName>-res.cloudinary.com" and
          // everything else uses the shared host.
          if (StringUtils.isEmpty(url.config.secureDistribution) || url.config.secureDistribution.equals("cloudinary-a.akamaihd.net")) {
            if (url.config.privateCdn) {
              StringBuilder stringBuilder = new StringBuilder();
              stringBuilder.append(url.config.cloudName);
              stringBuilder.append("-res.cloudinary.com");
              secureDistribution = stringBuilder.toString();
            } else {
              secureDistribution = "res.cloudinary.com";
            } 
          } 
          if (!sharedDomain)
            sharedDomain = secureDistribution.equals("res.cloudinary.com"); 
          if (secureCdnSubdomain == null && sharedDomain)
            secureCdnSubdomain = url.config.cdnSubdomain; 
          // With a CDN subdomain, the host gets a shard chosen from finalSource.
          String host = (secureCdnSubdomain != null && secureCdnSubdomain.booleanValue()) ? url.config.secureDistribution.replace("res.cloudinary.com", "res-" + url.shard(finalSource) + ".cloudinary.com") : secureDistribution;
          prefix = "https://" + host;
        } else if (StringUtils.isNotBlank(url.config.cname)) {
          String subdomain;
          if (url.config.cdnSubdomain) {
            subdomain = "a" + url.shard(finalSource) + ".";
          } else {
            subdomain = "";
          } 
          prefix = "http://" + subdomain + url.config.cname;
        } else {
          String privatePrefix = url.config.privateCdn ? (url.config.cloudName + "-") : "";
          String subdomain;
          if (url.config.cdnSubdomain) {
            subdomain = "-" + url.shard(finalSource);
          } else {
            subdomain = "";
          } 
          prefix = StringUtils.join(new String[] { "http://", privatePrefix, "res", subdomain, ".cloudinary.com" }, "");
        } 
        // On the shared domain the cloud name goes into the path.
        if (sharedDomain)
          prefix = prefix.concat("/").concat(url.config.cloudName); 
      } 
      // Part order is prefix, resource type, signature, transformation, version, source. Null or
      // empty parts leave extra slashes for mergeSlashesInUrl.
      source = StringUtils.mergeSlashesInUrl(StringUtils.join(new String[] { prefix, resourceType, signature, transformationString, url.version, finalSource }, "/"));
      if (url.signUrl && url.authToken != null && !url.authToken.equals(AuthToken.NULL_AUTH_TOKEN)) {
        try {
          String path = (new URL(source)).getPath();
          source = source + "?" + url.authToken.generate(path);
        } catch (MalformedURLException malformedURLException) {
          // the url stays without a token
        } 
      } 
      result = source;
    } 
    return result;
  }
  
  public abstract String getSource(T model);
  
  public abstract String getType(T model);
  
  /**
   * Returns null when there are no attributes or none of them is set. Here -1 means crop or
   * gravity is unset, and 0 means width or height is unset.
   */
  public Object createConfig(Context context, AttributeSet attributeSet, int defStyleAttr) {
    if (attributeSet != null) {
      int cropModeIndex, gravityIndex, width, height;
      TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R$styleable.CloudinaryUrlBuilder, defStyleAttr, R.style.BaseFrescoLoadingImageViewStyle);
      cropModeIndex = typedArray.getInt(0, -1);
      gravityIndex = typedArray.getInt(1, -1);
      width = typedArray.getDimensionPixelSize(3, 0);
      height = typedArray.getDimensionPixelSize(2, 0);
      typedArray.recycle();
      Transformation transformation = new Transformation();
      // An XML index beyond the enum's values() throws.
      if (cropModeIndex >= 0)
        transformation.crop(CloudinaryCropMode.values()[cropModeIndex].cropMode); 
      if (gravityIndex >= 0)
        transformation.gravity(CloudinaryGravity.values()[gravityIndex].focalPoint); 
      if (width != 0)
        transformation.width(width); 
      if (height != 0)
        transformation.height(height); 
      if (cropModeIndex >= 0 || gravityIndex >= 0 || width != 0 || height != 0)
        return transformation; 
    } 
    return null;
  }
  
  public abstract void fillTransformation(Transformation transformation, T model);
  
  /**
   * Example: imageId "/pic" with space "/team" or "team/" gives "team/pic". An empty or null space
   * gives "pic". imageId must not be null.
   */
  public String getStorableSource(String imageId, String space) {
    StringBuilder stringBuilder = new StringBuilder(imageId);
    if (!TextUtils.isEmpty(stringBuilder) && stringBuilder.charAt(0) == '/')
      stringBuilder.deleteCharAt(0); 
    if (!TextUtils.isEmpty(space) && space.charAt(0) == '/')
      space = space.replaceFirst("/", ""); 
    if (!TextUtils.isEmpty(space) && space.charAt(0) != '/')
      if (space.endsWith("/")) {
        stringBuilder.insert(0, space);
      } else {
        stringBuilder.insert(0, "/");
        stringBuilder.insert(0, space);
      }  
    return stringBuilder.toString();
  }
  
  /**
   * Any width or height in a Transformation config turns the view size off. generate() runs first
   * only if either html size is still null.
   */
  public boolean isSizeNecessary(Object model) {
    if (model instanceof ConfigurableImageUrlBuilder.ImageModelWithConfig) {
      ConfigurableImageUrlBuilder.ImageModelWithConfig imageModelWithConfig = (ConfigurableImageUrlBuilder.ImageModelWithConfig)model;
      Object config = imageModelWithConfig.config;
      if (config instanceof Transformation) {
        Transformation transformation = (Transformation)config;
        if (transformation.htmlWidth == null || transformation.htmlHeight == null)
          transformation.generate(); 
        if (transformation.htmlWidth != null || transformation.htmlHeight != null)
          return false; 
      } 
      model = imageModelWithConfig.imageModel;
    } 
    return isViewSizeNecessary(this.modelClass.cast(model));
  }
  
  public abstract boolean isViewSizeNecessary(T model);
}
