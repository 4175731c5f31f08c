/*
 * Keeps uploaded files in the HTTP session and serves them back by name. A multipart POST is
 * parsed with Commons FileUpload, each part's bytes, name and content type go into a
 * FileDataHolder stored as a session attribute under its file name, and a JSON summary is written
 * back. A GET finds a file either through the subclass's getStoredFile (when stored=true) or in
 * the session, then streams its bytes with its own content type or answers 404. Subclasses supply
 * the stored-file lookup, the temp directory and the in-memory size threshold.
 */
package eu.dorridex.earth.gwt.server.file;

import eu.dorridex.earth.gwt.client.file.FileHolder;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servlet for uploading a file.
 */
public abstract class FileUploadServlet extends HttpServlet {

    private static final String CONTENT_TYPE = "text/html; charset=UTF-8";

    private static final Logger LOGGER = Logger.getLogger( FileUploadServlet.class.getName() );

    @Override
    @SuppressWarnings( "unchecked" )
    protected void doGet( HttpServletRequest req, HttpServletResponse response )
        throws ServletException, IOException {
        String name = req.getParameter("name");
        String stored = req.getParameter("stored");
        FileHolder holder = new FileHolder();
        holder.setName( name );
        FileDataHolder file = null;
        // The headers stop caching and content sniffing and sandbox the reply, so served bytes are
        // not handled as a live page.
        response.setHeader( "Expires", "Sat, 6 May 1995 12:00:00 GMT" );
        response.setHeader( "Cache-Control", "no-store, no-cache, must-revalidate" );
        response.addHeader( "Cache-Control", "post-check=0, pre-check=0" );
        response.setHeader( "Pragma", "no-cache" );
        response.setHeader( "X-Content-Type-Options", "nosniff" );
        response.setHeader( "Content-Security-Policy", "sandbox" );
        response.setContentType( "image/jpeg" );

        // Only the exact string "true" selects the subclass lookup; any other value, or a missing
        // parameter, reads the session.
        if ( "true".equals( stored ) ) {
            file = getStoredFile( req, holder );
        } else {
            file = getTempFile( req.getSession(), holder );
        }

        if ( file != null ) {
            response.setContentType( file.getType() );
            ServletOutputStream out = response.getOutputStream();
            out.write( file.getData() );
            out.close();
        } else {
            response.sendError( HttpServletResponse.SC_NOT_FOUND, "Not found " + name + " " + stored );
        }

    }

    public abstract FileDataHolder getStoredFile( HttpServletRequest req, FileHolder holder );

    /**
     * Size in bytes up to which DiskFileItemFactory keeps a part in memory; larger parts are
     * spooled into getTempDir().
     */
    public abstract int getFileThreshold();

    public abstract File getTempDir();

    /**
     * Returns null when nothing is stored under holder's name in this session; an attribute of
     * another type makes the cast throw ClassCastException.
     */
    public static FileDataHolder getTempFile( HttpSession session, FileHolder holder ) {
        return (FileDataHolder)session.getAttribute(holder.getName());
    }

    @Override
    protected void doPost(final HttpServletRequest req, final HttpServletResponse response)
        throws ServletException, IOException {
        JSONObject feedback = new JSONObject();
        response.setContentType( CONTENT_TYPE );
        PrintWriter out = response.getWriter();
        try {
            boolean isMultipart = ServletFileUpload.isMultipartContent( req );
            // A non-multipart request skips all parsing and gets the empty JSON object "{}", with
            // no result key.
            if ( isMultipart ) {

                DiskFileItemFactory factory = new DiskFileItemFactory();

                File tempDir = getTempDir();
                // Created on first use so the factory has somewhere to spool parts above the
                // threshold.
                if ( ! tempDir.exists() ) {
                    tempDir.mkdirs();
                }

                factory.setRepository( tempDir );
                factory.setSizeThreshold( getFileThreshold() );

                ServletFileUpload upload = new ServletFileUpload( factory );
                // the page is UTF-8, so part headers (the file name) are read as UTF-8 when the request names no charset
                upload.setHeaderEncoding( req.getCharacterEncoding() != null ? req.getCharacterEncoding() : "UTF-8" );

                try {
                    List<FileItem> items = upload.parseRequest( req );
                    for ( int i = 0; i < items.size(); i++ ) {
                        FileItem current = items.get( i );
                        HttpSession session = req.getSession();
                        FileDataHolder holder = new FileDataHolder();
                        holder.setData( current.get() );
                        holder.setFileName( current.getName() );
                        holder.setType( current.getContentType() );
                        // A later part with the same name replaces the earlier one; the feedback
                        // keys are overwritten too, so for parts a.png then b.txt the reply
                        // reports only b.txt.
                        session.setAttribute( holder.getFileName(), holder );
                        feedback.put( "fileName", holder.getFileName() );
                        feedback.put( "fileType", holder.getType() );
                        feedback.put( "fileSize", String.valueOf( current.getSize() ) );
                        // the bytes are in the session now, so a spooled temp file goes
                        current.delete();
                    }
                    // Set once every part has been stored; a parse failure sets "error" instead
                    // and stores nothing.
                    feedback.put( "result", "succes" );
                } catch ( FileUploadException e ) {
                    LOGGER.log( Level.WARNING, e.getMessage() );
                    feedback.put( "result", "error" );
                }
            }
        } catch ( JSONException e ) {
            // Wrapped so the container reports it rather than writing a partial reply.
            throw new ServletException( e );
        }
        // The page reads the reply from the upload frame's HTML, so &, < and > go as JSON escapes.
        out.write( feedback.toString().replace( "&", "\\u0026" ).replace( "<", "\\u003c" ).replace( ">", "\\u003e" ) );
    }

}
