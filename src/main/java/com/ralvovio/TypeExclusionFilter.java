/*
 * Acts as a Gson TypeAdapterFactory that leaves classes and fields out of JSON based on modifiers,
 * Since and Until version bounds, Expose, inner classes, and anonymous or local types. For an
 * excluded type, create returns an adapter that writes null and skips input; for other types it
 * falls back lazily to the next Gson factory. excludeClass and excludeField apply the same rules
 * for callers that check one member at a time. All settings are private and only read here, so
 * DEFAULT holds their initial values.
 */
package com.ralvovio;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TypeExclusionFilter
  implements TypeAdapterFactory, Cloneable
{
  public static final TypeExclusionFilter DEFAULT = new TypeExclusionFilter();
  /**
   * When true, a field is excluded unless it has an Expose annotation that allows the current
   * direction.
   */
  private boolean requireExpose;
  private List serializationStrategies = Collections.emptyList();
  private List deserializationStrategies = Collections.emptyList();
  /**
   * When false, non-static member classes, and fields whose type is one, are excluded.
   */
  private boolean serializeInnerClasses = true;
  /**
   * Bit mask compared against field modifiers; by default any transient or static field is
   * excluded.
   */
  private int excludedModifiers = Modifier.TRANSIENT | Modifier.STATIC;
  /**
   * The value -1.0 turns off every Since and Until check; any other value is the version compared
   * against.
   */
  private double version = -1.0D;

  private boolean isStatic(Class clazz)
  {
    if ((clazz.getModifiers() & Modifier.STATIC) != 0)
      return true;
    return false;
  }

  /**
   * Holds the class-level rules without strategies, which is why create can run it once for both
   * directions.
   */
  private boolean excludeClassByRules(Class clazz)
  {
    if ((this.version != -1.0D) && (!isVersionSatisfied((Since)clazz.getAnnotation(Since.class), (Until)clazz.getAnnotation(Until.class))))
      return true;
    if ((!this.serializeInnerClasses) && (isInnerClass(clazz)))
      return true;
    if (isAnonymousOrLocal(clazz))
      return true;
    return false;
  }

  private boolean excludeByStrategies(Class clazz, boolean serialize)
  {
    Iterator iterator;
    if (serialize)
      iterator = this.serializationStrategies.iterator();
    else
      iterator = this.deserializationStrategies.iterator();
    if (iterator.hasNext())
    {
      Objects.requireNonNull(iterator.next());
      throw null;
    }
    return false;
  }

  private boolean isAnonymousOrLocal(Class clazz)
  {
    // Enums are kept even when anonymous, because enum constants with bodies compile to anonymous
    // subclasses.
    if ((!Enum.class.isAssignableFrom(clazz)) && ((clazz.isAnonymousClass()) || (clazz.isLocalClass())))
      return true;
    return false;
  }

  private boolean isInnerClass(Class clazz)
  {
    // Only a member class not declared static counts; top-level, local and anonymous classes are
    // not member classes.
    if ((clazz.isMemberClass()) && (!isStatic(clazz)))
      return true;
    return false;
  }

  private boolean isSinceSatisfied(Since since)
  {
    // Example with version 2.0: Since(2.0) passes, Since(2.1) fails, and a missing annotation
    // passes.
    if ((since != null) && (since.value() > this.version))
      return false;
    return true;
  }

  private boolean isUntilSatisfied(Until until)
  {
    // Until is exclusive: with version 2.0, Until(2.0) fails and Until(2.1) passes.
    if ((until != null) && (until.value() <= this.version))
      return false;
    return true;
  }

  private boolean isVersionSatisfied(Since since, Until until)
  {
    if ((isSinceSatisfied(since)) && (isUntilSatisfied(until)))
      return true;
    return false;
  }

  @Override
  protected TypeExclusionFilter clone()
  {
    try
    {
      // Makes a shallow copy, so the strategy lists are shared with the original.
      return (TypeExclusionFilter)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot be reached, because the class implements Cloneable.
      throw new AssertionError(e);
    }
  }

  public boolean excludeClass(Class clazz, boolean serialize)
  {
    if ((excludeClassByRules(clazz)) || (excludeByStrategies(clazz, serialize)))
      return true;
    return false;
  }

  public boolean excludeField(Field field, boolean serialize)
  {
    // Any shared bit excludes the field; with the default mask, a transient or static field is
    // dropped.
    if ((this.excludedModifiers & field.getModifiers()) != 0)
      return true;
    if ((this.version != -1.0D) && (!isVersionSatisfied((Since)field.getAnnotation(Since.class), (Until)field.getAnnotation(Until.class))))
      return true;
    // Compiler-generated fields, such as an inner class's reference to its outer instance, are
    // skipped.
    if (field.isSynthetic())
      return true;
    if (this.requireExpose)
    {
      Expose expose = (Expose)field.getAnnotation(Expose.class);
      // The flag read depends on direction: serialize() when writing and deserialize() when
      // reading.
      if ((expose == null) || (serialize ? !expose.serialize() : !expose.deserialize()))
        return true;
    }
    // These checks apply the class rules to the field's declared type.
    if ((!this.serializeInnerClasses) && (isInnerClass(field.getType())))
      return true;
    if (isAnonymousOrLocal(field.getType()))
      return true;
    List strategies;
    if (serialize)
      strategies = this.serializationStrategies;
    else
      strategies = this.deserializationStrategies;
    if (!strategies.isEmpty())
    {
      new FieldAttributes(field);
      Iterator iterator = strategies.iterator();
      if (iterator.hasNext())
      {
        Objects.requireNonNull(iterator.next());
        throw null;
      }
    }
    return false;
  }

  @Override
  public TypeAdapter create(final Gson gson, final TypeToken type)
  {
    Class rawType = type.getRawType();
    // Computed once and shared by both directions, since only the strategies differ between them.
    boolean excludeClass = excludeClassByRules(rawType);
    final boolean skipSerialize;
    if ((!excludeClass) && (!excludeByStrategies(rawType, true)))
      skipSerialize = false;
    else
      skipSerialize = true;
    final boolean skipDeserialize;
    if ((!excludeClass) && (!excludeByStrategies(rawType, false)))
      skipDeserialize = false;
    else
      skipDeserialize = true;
    // Returning null tells Gson this factory does not handle the type, so Gson tries the next
    // factory.
    if ((!skipSerialize) && (!skipDeserialize))
      return null;
    // At most one direction may be excluded; the other still goes through the delegate.
    return new TypeAdapter()
    {
      private TypeAdapter delegate;

      @Override
      public Object read(JsonReader in) throws IOException
      {
        if (skipDeserialize)
        {
          // Consumes the whole value, including nested objects, so the reader stays aligned for
          // the next token.
          in.skipValue();
          return null;
        }
        return getDelegate().read(in);
      }

      @Override
      public void write(JsonWriter out, Object value) throws IOException
      {
        if (skipSerialize)
        {
          // An excluded type is written as JSON null instead of being left out.
          out.nullValue();
          return;
        }
        getDelegate().write(out, value);
      }

      // Resolved on first use rather than in create; getDelegateAdapter skips this factory and
      // returns the next adapter that matches.
      private TypeAdapter getDelegate()
      {
        TypeAdapter adapter = this.delegate;
        if (adapter == null)
        {
          adapter = gson.getDelegateAdapter(TypeExclusionFilter.this, type);
          this.delegate = adapter;
        }
        return adapter;
      }
    };
  }
}
