// Stand-in for the staff server, which can't be had here: it answers the app's own calls, in plain text,
// and keeps all in memory. Run from the project root: java stubs/StaffServer.java port
import com.sun.net.httpserver.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;

public class StaffServer {
  static Map<String, String[]> users = new HashMap<>(); // user;password;name;nip;position
  static Map<String, String> tokens = new HashMap<>();
  static Map<String, List<String[]>> records = new HashMap<>(); // user+kind -> date, in, out, note, code; newest first
  static List<String[]> leaves = new ArrayList<>();

  public static void main(String[] args) throws Exception {
    for (String line : Files.readAllLines(Path.of("stubs/users.txt"))) users.put(line.split(";")[0], line.split(";"));
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    server.createContext("/", StaffServer::handle);
    server.start();
    System.out.println(server.getAddress());
  }

  static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
    Map<String, String> q = new HashMap<>();
    for (String pair : Objects.toString(exchange.getRequestURI().getRawQuery(), "").split("&"))
      q.put(pair.replaceAll("=.*", ""), URLDecoder.decode(pair.replaceAll("^[^=]*=?", ""), "UTF-8"));
    int size = exchange.getRequestBody().readAllBytes().length;
    String path = exchange.getRequestURI().getPath(), token = exchange.getRequestHeaders().getFirst("Authorization");
    String user = tokens.get(token), today = LocalDate.now().toString(), now = LocalTime.now().toString().substring(0, 5);
    String reply, refusal = null;
    if (path.equals("/login")) {
      String[] u = users.get(q.get("user"));
      if (u == null || !u[1].equals(q.get("password"))) refusal = "Nama pengguna atau kata sandi salah";
      else tokens.put(token = UUID.randomUUID().toString(), u[0]);
      reply = token;
    } else if (user == null) reply = refusal = "Sesi tidak berlaku";
    else if (path.equals("/data")) {
      String[] u = users.get(user);
      reply = u[2] + "\t" + u[3] + "\t" + u[4];
      for (String kind : List.of("absen", "lembur"))
        for (String[] r : records.getOrDefault(user + kind, List.of())) reply += "\n" + kind + "\t" + String.join("\t", r);
    } else if (path.equals("/clock")) {
      String[] type = q.get("type").split("_");
      List<String[]> history = records.computeIfAbsent(user + type[0], k -> new ArrayList<>());
      String[] last = history.isEmpty() || !history.get(0)[0].equals(today) ? null : history.get(0);
      String note = q.containsKey("file") ? q.get("file") + " (" + size + " byte)" : "";
      if (type[1].equals("masuk") && last == null) history.add(0, new String[] {today, now, "", note, q.get("code")});
      else if (type[1].equals("pulang") && last != null && last[2].isEmpty()) last[2] = now;
      else refusal = last == null ? "Anda belum clock in hari ini" : "Anda sudah clock " + (type[1].equals("masuk") ? "in" : "out") + " hari ini";
      reply = "Tercatat pukul " + now;
    } else if (path.equals("/leave")) {
      if (q.getOrDefault("reason", "").isBlank()) refusal = "Alasan cuti wajib diisi";
      else leaves.add(new String[] {user, q.get("reason"), q.get("desc"), size + " byte"});
      reply = "Pengajuan cuti terkirim";
    } else {
      tokens.remove(token);
      reply = "Anda telah keluar";
    }
    byte[] body = (refusal == null ? reply : refusal).getBytes("UTF-8");
    exchange.sendResponseHeaders(refusal == null ? 200 : user == null ? 401 : 409, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
