/*
 * Stand-in for the school's web server, on 127.0.0.1: it answers the pages the extension asks for,
 * under any folder, from a data folder of students, questions and pages, where it also records the
 * students' registered computers and stores their submitted programs.
 * Run: java -cp <host jar> stubs.SchoolServer <port> <data folder>
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

public class SchoolServer
{
    private static final String WRONG = "Wrong student ID or passcode";

    private final Path data;

    private SchoolServer(Path data)
    {
        this.data = data;
    }

    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path data) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new SchoolServer(data)::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException
    {
        boolean post = exchange.getRequestMethod().equals("POST");
        String raw = post ? new String(exchange.getRequestBody().readAllBytes(), UTF_8)
                          : exchange.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : String.valueOf(raw).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(field[0], URLDecoder.decode(field[1], UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
        byte[] body = (answer == null ? "Not found" : answer).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (post ? "text/plain" : "text/html") + "; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(String page, Map<String, String> form) throws IOException
    {
        String student = form.get("student_id");
        String passcode = student == null ? null : load("students.properties").getProperty(student);
        boolean known = passcode != null && passcode.equals(form.get("passcode"));
        Properties computers = load("computers.properties");
        Path programs = data.resolve("programs").resolve(String.valueOf(student));
        List<String> question = question(form.get("question_id"));
        switch (page) {
            case "register_computer.php":
                if (!known) {
                    return WRONG;
                }
                computers.setProperty(student, form.get("mid"));
                try (Writer out = Files.newBufferedWriter(data.resolve("computers.properties"))) {
                    computers.store(out, "student_id=mid of the registered computer");
                }
                return "Computer " + form.get("mid") + " registered for " + student;
            case "post_program.php":
                if (!known) {
                    return WRONG;
                }
                if (!computers.getProperty(student, "").equals(form.get("mid"))) {
                    return "This computer is not registered";
                }
                if (!word(form.get("class_name"))) {
                    return "Invalid class name";
                }
                Files.createDirectories(programs);
                Files.writeString(programs.resolve(form.get("class_name") + ".java"), form.get("source_code"));
                return "Program " + form.get("class_name") + " received";
            case "get_question.php":
                if (!known) {
                    return "1\n" + WRONG;
                }
                if (question == null) {
                    return "2\nNo such question";
                }
                return "0\n" + question.get(0) + "\n" + String.join("\n", question.subList(2, question.size()));
            case "check_status.php":
                if (!known) {
                    return html("Error", WRONG);
                }
                StringBuilder list = new StringBuilder("Stored programs:<ul>");
                if (Files.isDirectory(programs)) {
                    try (Stream<Path> files = Files.list(programs)) {
                        files.sorted().forEach(file -> list.append("<li>").append(file.getFileName()).append("</li>"));
                    }
                }
                return html("Status of " + student, list + "</ul>");
            case "question_info.php":
                if (!known) {
                    return html("Error", WRONG);
                }
                return question == null ? html("Error", "No such question")
                                        : html("Question " + form.get("question_id"), question.get(1));
            case "open_page.php":
                if (!known) {
                    return html("Error", WRONG);
                }
                Path file = data.resolve("pages").resolve(form.get("test_id") + ".html");
                return word(form.get("test_id")) && Files.exists(file) ? Files.readString(file)
                                                                       : html("Error", "No such page");
            default:
                return null;
        }
    }

    /** A question's lines: its class name, its info text, then its initial code; null when unknown. */
    private List<String> question(String id) throws IOException
    {
        Path file = data.resolve("questions").resolve(id + ".txt");
        return word(id) && Files.exists(file) ? Files.readAllLines(file) : null;
    }

    private Properties load(String name) throws IOException
    {
        Properties properties = new Properties();
        if (Files.exists(data.resolve(name))) {
            try (Reader in = Files.newBufferedReader(data.resolve(name))) {
                properties.load(in);
            }
        }
        return properties;
    }

    private static boolean word(String name)
    {
        return name != null && name.matches("\\w+");
    }

    private static String html(String title, String body)
    {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }
}
