/* Stand-in for the console host's task created from a task definition: a plain stand-in of the host program. */
package com.tivoli.twg.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A task read from a task definition on the class path: a properties file with the keys
 * id, parent, title and, for a task that opens something, class (its task class).
 */
public class TWGDefaultTask extends TWGTask
{
    public TWGDefaultTask(String propertiesResource) throws TWGTaskCreationException
    {
        this(read(propertiesResource));
    }

    private TWGDefaultTask(Properties definition) throws TWGTaskCreationException
    {
        super(definition.getProperty("id"), definition.getProperty("parent"), definition.getProperty("title"),
                definition.getProperty("class"));
    }

    private static Properties read(String resource) throws TWGTaskCreationException
    {
        InputStream in = TWGDefaultTask.class.getClassLoader().getResourceAsStream(resource);
        if (in == null)
        {
            throw new TWGTaskCreationException("No task definition " + resource);
        }
        Properties definition = new Properties();
        try
        {
            definition.load(in);
            return definition;
        }
        catch (IOException e)
        {
            throw new TWGTaskCreationException("Cannot read task definition " + resource + ": " + e);
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                // already read
            }
        }
    }
}
