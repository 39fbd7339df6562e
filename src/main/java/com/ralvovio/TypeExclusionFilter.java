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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Decides which classes and fields are skipped during JSON conversion, and also acts as an adapter
 * factory that swaps in skipping adapters for excluded types.
 */
public final class TypeExclusionFilter
  implements TypeAdapterFactory, Cloneable
{
  public static final TypeExclusionFilter DEFAULT = new TypeExclusionFilter();
  private boolean requireExpose;
  private List serializationStrategies = Collections.emptyList();
  private List deserializationStrategies = Collections.emptyList();
  private boolean serializeInnerClasses = true;
  // transient | static
  private int excludedModifiers = 136;
  /**
   * The sentinel -1.0 switches all Since/Until checks off; any other value turns them on.
   */
  private double version = -1.0D;

  private boolean isStatic(Class paramClass)
  {
    int i = paramClass.getModifiers();
    if ((i & 0x8) != 0)
      return true;
    return false;
  }

  private boolean excludeClassByRules(Class paramClass)
  {
    if ((this.version != -1.0D) && (!isVersionSatisfied((Since)paramClass.getAnnotation(Since.class), (Until)paramClass.getAnnotation(Until.class))))
      return true;
    if ((!this.serializeInnerClasses) && (isInnerClass(paramClass)))
      return true;
    // Anonymous and local classes are always excluded, whatever the version or strategies.
    if (isAnonymousOrLocal(paramClass))
      return true;
    return false;
  }

  private boolean excludeByStrategies(Class paramClass, boolean paramBoolean)
  {
    Iterator localIterator;
    if (paramBoolean)
      localIterator = this.serializationStrategies.iterator();
    else
      localIterator = this.deserializationStrategies.iterator();
    if (localIterator.hasNext())
    {
      Objects.requireNonNull(localIterator.next());
      throw null;
    }
    return false;
  }

  private boolean isAnonymousOrLocal(Class paramClass)
  {
    // Enum constants with bodies are anonymous subclasses, so enums are exempted to keep them
    // convertible.
    if ((!Enum.class.isAssignableFrom(paramClass)) && ((paramClass.isAnonymousClass()) || (paramClass.isLocalClass())))
      return true;
    return false;
  }

  private boolean isInnerClass(Class paramClass)
  {
    if ((paramClass.isMemberClass()) && (!isStatic(paramClass)))
      return true;
    return false;
  }

  private boolean isSinceSatisfied(Since paramSince)
  {
    if ((paramSince != null) && (paramSince.value() > this.version))
      return false;
    return true;
  }

  private boolean isUntilSatisfied(Until paramUntil)
  {
    if ((paramUntil != null) && (paramUntil.value() <= this.version))
      return false;
    return true;
  }

  private boolean isVersionSatisfied(Since paramSince, Until paramUntil)
  {
    if ((isSinceSatisfied(paramSince)) && (isUntilSatisfied(paramUntil)))
      return true;
    return false;
  }

  @Override
  protected TypeExclusionFilter clone()
  {
    try
    {
      // The copy is shallow, so both copies share the same strategy lists.
      TypeExclusionFilter localTypeExclusionFilter = (TypeExclusionFilter)super.clone();
      return localTypeExclusionFilter;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }

  public boolean excludeClass(Class paramClass, boolean paramBoolean)
  {
    if ((excludeClassByRules(paramClass)) || (excludeByStrategies(paramClass, paramBoolean)))
      return true;
    return false;
  }

  public boolean excludeField(Field paramField, boolean paramBoolean)
  {
    // A field carrying any of the masked modifiers is skipped before any annotation is read.
    if ((this.excludedModifiers & paramField.getModifiers()) != 0)
      return true;
    if ((this.version != -1.0D) && (!isVersionSatisfied((Since)paramField.getAnnotation(Since.class), (Until)paramField.getAnnotation(Until.class))))
      return true;
    if (paramField.isSynthetic())
      return true;
    if (this.requireExpose)
    {
      Expose localExpose = (Expose)paramField.getAnnotation(Expose.class);
      // With requireExpose set, a field needs @Expose and the flag for this direction set to true.
      if ((localExpose == null) || (paramBoolean ? !localExpose.serialize() : !localExpose.deserialize()))
        return true;
    }
    // These checks look at the field's declared type, not at the class that owns the field.
    if ((!this.serializeInnerClasses) && (isInnerClass(paramField.getType())))
      return true;
    if (isAnonymousOrLocal(paramField.getType()))
      return true;
    List localList;
    if (paramBoolean)
      localList = this.serializationStrategies;
    else
      localList = this.deserializationStrategies;
    if (!localList.isEmpty())
    {
      new FieldAttributes(paramField);
      Iterator localIterator = localList.iterator();
      if (localIterator.hasNext())
      {
        Objects.requireNonNull(localIterator.next());
        throw null;
      }
    }
    return false;
  }

  @Override
  public TypeAdapter create(final Gson paramJsonContext, final TypeToken paramTypeToken)
  {
    Class localClass = paramTypeToken.getRawType();
    boolean bool1 = excludeClassByRules(localClass);
    boolean bool2;
    // The class rules apply to both directions; strategies are checked per direction.
    if ((!bool1) && (!excludeByStrategies(localClass, true)))
      bool2 = false;
    else
      bool2 = true;
    boolean bool3;
    if ((!bool1) && (!excludeByStrategies(localClass, false)))
      bool3 = false;
    else
      bool3 = true;
    // Returning null lets the context pick another factory when nothing is excluded.
    if ((!bool2) && (!bool3))
      return null;
    final boolean skipDeserialize = bool3;
    final boolean skipSerialize = bool2;
    return new TypeAdapter()
    {
      private TypeAdapter delegate;

      @Override
      public Object read(JsonReader paramJsonInput) throws IOException
      {
        if (skipDeserialize)
        {
          // Consumes the value so the reader stays positioned at the next token.
          paramJsonInput.skipValue();
          return null;
        }
        return getDelegate().read(paramJsonInput);
      }

      @Override
      public void write(JsonWriter paramJsonOutput, Object paramObject) throws IOException
      {
        if (skipSerialize)
        {
          // An excluded value is written as JSON null rather than left out.
          paramJsonOutput.nullValue();
          return;
        }
        getDelegate().write(paramJsonOutput, paramObject);
      }

      // Looked up on first use only, so a direction that is always skipped never resolves a
      // delegate.
      private TypeAdapter getDelegate()
      {
        TypeAdapter localAdapter = this.delegate;
        if (localAdapter == null)
        {
          localAdapter = paramJsonContext.getDelegateAdapter(TypeExclusionFilter.this, paramTypeToken);
          this.delegate = localAdapter;
        }
        return localAdapter;
      }
    };
  }
}
