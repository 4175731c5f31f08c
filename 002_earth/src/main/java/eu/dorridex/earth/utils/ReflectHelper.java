package eu.dorridex.earth.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Helper class for reflection purposes
 */
public class ReflectHelper
{

  private static final Logger LOGGER = Logger.getLogger(ReflectHelper.class);

  private ReflectHelper()
  {
  }

  /**
   * Gets the field form the class. It can even be private fields and it also searches the super classes.
   * @param def the class to search the field in
   * @param name the name of the field
   * @return a field object if found, else null
   */
  public static Field getField(Class def,
                               String name)
  {
    // The first match wins, searching from the subclass upward, so a subclass field hides a
    // superclass field with the same name. Static fields are included.
    Field[] fields;
    fields = def.getDeclaredFields();
    for (int i = 0;
         i < fields.length;
         i++)
    {
      if (fields[i].getName().equals(name))
      {
        return fields[i];
      }
    }
    // Couldnt find it so go a level deeper and have a look there ;-)
    if (def.getSuperclass() != null && shouldAnalyze(def.getSuperclass().getName()))
    {
      // The search stops below java.lang.Object and java.lang.Thread, so fields declared there are
      // never returned.
      return getField(def.getSuperclass(),
                      name);
    }

    return null;
  }

  /**
   * WARNING: This is a quick implementation.
   * This is to prevent the system iterating over java.lang.Object and Thread.
   * @param className is the class to check
   * @return true if it should be analyzed, else false
   */
  private static boolean shouldAnalyze(String className)
  {
    // Compared by name, so classes from other loaders with these names are skipped too.
    if ("java.lang.Object".equals(className))
    {
      return false;
    }
    else if ("java.lang.Thread".equals(className))
    {
      return false;
    }

    return true;
  }

  /**
   * Gets all the declared fields INCLUDING private ones. It will go over the super class lines.
   * WARNING: Because of this feature you have to be on guard over inheriting fields with the same name !!!
   * @param def the class to search the fields in.
   * @return All direct declared fields and the fields of the 'super' classes.
   */
  public static Field[] getFields(Class def)
  {
    ArrayList<Field> holder = new ArrayList<Field>();
    // Order is the subclass's own fields first, then each superclass in turn; the same name can
    // appear more than once.
    getFields(def, holder);
    return holder.toArray(new Field[0]);
  }

  private static void getFields(Class def,
                                ArrayList<Field> holder)
  {
    Field[] fields;
    fields = def.getDeclaredFields();
    for (int i = 0;
         i < fields.length;
         i++)
    {
      holder.add(fields[i]);
    }
    // Go a level deeper and collect the fields of the super class too
    if (def.getSuperclass() != null && shouldAnalyze(def.getSuperclass().getName()))
    {
      getFields(def.getSuperclass(),
                holder);
    }
  }

  /**
   * Get the super type for this current type. For primitive types it will convert them tot there object form.
   * @param current the current class to find the super for
   * @return the class itself if not primitive and the object type of it if it is a primitive.
   */
  public static final Class getSuperType(Class current)
  {
    Class superType = current;
    // Only the eight primitives are mapped; void and every other class come back unchanged.
    if (current.getName().equals("int"))
    {
      superType = Integer.class;
    }
    if (current.getName().equals("boolean"))
    {
      superType = Boolean.class;
    }
    if (current.getName().equals("long"))
    {
      superType = Long.class;
    }
    if (current.getName().equals("short"))
    {
      superType = Short.class;
    }
    if (current.getName().equals("char"))
    {
      superType = Character.class;
    }
    if (current.getName().equals("byte"))
    {
      superType = Byte.class;
    }
    if (current.getName().equals("float"))
    {
      superType = Float.class;
    }
    if (current.getName().equals("double"))
    {
      superType = Double.class;
    }

    return superType;
  }

  /**
   * Copies the properties from a to b, using the fields of a.
   *
   * @param a contains the objects with the filled fields
   * @param b is the location where the properties need to end up
   */
  public static void copyPropertiesFromAToBUseA(Object a, Object b)
  {
    Field[] fields = getFields(a.getClass());
    copyPropertiesFromAToB(a, b, fields);
  }

  /**
   * Copies the properties from a to b, using the fields of b.
   *
   * @param a contains the objects with the filled fields
   * @param b is the location where the properties need to end up
   */
  public static void copyPropertiesFromAToBUseB(Object a, Object b)
  {
    Field[] fields = getFields(b.getClass());
    copyPropertiesFromAToB(a, b, fields);
  }

  /**
   * Copies the properties from a to b, using the fields of a.
   *
   * @param a contains the objects with the filled fields
   * @param b is the location where the properties need to end up
   * @param fieldsToIgnore is the array of field names to ignore
   */
  public static void copyPropertiesFromAToBUseA(Object a, Object b, String[] fieldsToIgnore)
  {
    Field[] fields = getFields(a.getClass());
    copyPropertiesFromAToB(a, b, removeFields(fields, fieldsToIgnore));
  }

  /**
   * Copies the properties from a to b, using the fields of b.
   *
   * @param a contains the objects with the filled fields
   * @param b is the location where the properties need to end up
   * @param fieldsToIgnore is the array of field names to ignore
   */
  public static void copyPropertiesFromAToBUseB(Object a, Object b, String[] fieldsToIgnore)
  {
    Field[] fields = getFields(b.getClass());
    copyPropertiesFromAToB(a, b, removeFields(fields, fieldsToIgnore));
  }

  private static Field[] removeFields(Field[] fields, String[] fieldsToDelete)
  {
    Map<String, Field> fieldMap = new HashMap<String, Field>();
    for (int i = 0; i < fields.length; i++)
    {
      // Keyed by name, so a repeated name keeps the last field put, which is the one from the most
      // distant superclass. HashMap order also loses the field order.
      fieldMap.put(fields[i].getName(), fields[i]);
    }
    for (int i = 0; i < fieldsToDelete.length; i++)
    {
      // fieldsToDelete must not be null; names that are not present are ignored.
      fieldMap.remove(fieldsToDelete[i]);
    }
    List<Field> fieldList = new ArrayList<Field>(fieldMap.values());
    Field[] result = new Field[fieldList.size()];
    return fieldList.toArray(result);
  }

  /**
   * Copies the given properties from a to b, for each field that has a getter in a and a setter in b.
   *
   * @param a contains the objects with the filled fields
   * @param b is the location where the properties need to end up
   * @param fields contains the field that are used for copying from a to b
   */
  public static void copyPropertiesFromAToB(Object a, Object b, Field[] fields)
  {
    for (int i = 0; i < fields.length; i++)
    {
      // Array fields are never copied, even when both accessors exist.
      if (fields[i].getType().isArray()) // skip array types
      {
        continue;
      }
      Method getter = getGetterMethod(a.getClass(), fields[i]);
      Method setter = getSetterMethod(b.getClass(), fields[i]);
      // A field without a public getter on a or a public setter on b is skipped; the lookups have
      // already logged the missing method.
      if (getter != null && setter != null)
      {
        try
        {
          // The setter must take exactly the field's declared type. A null from a getter passed to
          // a primitive setter raises IllegalArgumentException.
          setter.invoke(b, getter.invoke(a));
        }
        catch (IllegalArgumentException ex)
        {
          // Failures are logged per field and the loop goes on, so b can end up partly copied.
          LOGGER.error(ex);
        }
        catch (IllegalAccessException ex)
        {
          LOGGER.error(ex);
        }
        catch (InvocationTargetException ex)
        {
          LOGGER.error(ex);
        }
      }
    }
  }

  /**
   * Gets the setter method for a certain property.
   *
   * @param newClass the Class to search the Method for
   * @param field the Field the parameter is handeld in
   * @return the setter method for a certain property, or null when it could not be found.
   */
  public static final Method getSetterMethod(Class newClass,
                                             Field field)
  {
    return getSetterMethod(newClass, field.getName(), field.getType());
  }

  /**
   * Gets the setter method for a certain property.
   * 
   * @param newClass the Class to search the Method for
   * @param propName the value for what setter it contains
   * @param current is the type of the class
   * @return the setter method for a certain property, or null when it could not be found.
   */
  public static final Method getSetterMethod(Class newClass,
                                             String propName,
                                             Class current)
  {
    Method method = null;
    try
    {
      // getMethod finds public methods only, inherited ones included. An empty property name
      // throws StringIndexOutOfBoundsException.
      method = newClass.getMethod("set" + StringFunctions.uppercaseFirstLetter(propName), current);
    }
    catch (SecurityException ex)
    {
      LOGGER.error(ex);
    }
    catch (NoSuchMethodException ex)
    {
      LOGGER.error(ex);
    }
    return method;
  }

  /**
   * Gets the getter method for a certain property.
   *
   * @param newClass the Class to search the Method for
   * @param field the Field the parameter is handeld in
   * @return the getter method for a certain property, or null when it could not be found.
   */
  public static final Method getGetterMethod(Class newClass,
                                             Field field)
  {
    return getGetterMethod(newClass, field.getName(), field.getType());
  }

  /**
   * Gets the getter method for a certain property.
   * 
   * @param newClass the Class to search the Method for
   * @param propName the value for what getter it contains
   * @param current is the type of the class
   * @return the getter method for a certain property, or null when it could not be found.
   */
  public static final Method getGetterMethod(Class newClass,
                                             String propName,
                                             Class current)
  {
    Method method = null;
    String pre = "get";
    try
    {
      // Only the primitive boolean tries "is" first; the Boolean wrapper is looked up with "get"
      // only.
      if (current.isPrimitive() && current.getName().equals("boolean")) // Its a boolean we need to start with is
      {
        pre = "is";
      }
      method = newClass.getMethod(pre + StringFunctions.uppercaseFirstLetter(propName));
    }
    catch (SecurityException ex)
    {
      LOGGER.error(ex);
    }
    catch (NoSuchMethodException ex)
    {
      // "isX" is missing, so a primitive boolean falls back to "getX"; this failure itself is not
      // logged.
      if ("is".equals(pre))
      {
        pre = "get";
        try
        {
          method = newClass.getMethod(pre + StringFunctions.uppercaseFirstLetter(propName));
        }
        catch (SecurityException ex2)
        {
          LOGGER.error(ex2);
        }
        catch (NoSuchMethodException ex2)
        {
          LOGGER.error(ex2);
        }
      }
      else
      {
        LOGGER.error(ex);
      }
    }
    return method;
  }
}
